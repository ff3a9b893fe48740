/*
 * Computes, once at class load, a fixed set of colour-appearance viewing conditions and publishes
 * them as defaultAppearance; the constructor only stores its ten arguments. The static block maps
 * the white point am0.j through the matrix am0.h_2 and derives from a fixed adapting luminance an
 * adaptation degree, per-channel discount factors and a luminance factor. It then compresses the
 * adapted white and hands the channel responses to eq3.x for the achromatic value.
 */
package unnamed;

public final class CamColorAppearanceModel {
    public static final CamColorAppearanceModel defaultAppearance;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float surround;
    public final float discounting;
    public final float nonlinearity;
    public final float luminanceFactor;
    public final float[] rgbFactors;
    public final float backgroundInduction;
    public final float zFactor;
    public final float hueQuadrature;

    public CamColorAppearanceModel(float adaptingLuminance, float achromaticResponse, float surround, float discounting, float nonlinearity, float luminanceFactor, float[] rgbFactors, float backgroundInduction, float zFactor, float hueQuadrature) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.surround = surround;
        this.discounting = discounting;
        this.nonlinearity = nonlinearity;
        this.luminanceFactor = luminanceFactor;
        this.rgbFactors = rgbFactors;
        this.backgroundInduction = backgroundInduction;
        this.zFactor = zFactor;
        this.hueQuadrature = hueQuadrature;
    }

    static {
        float[] whitePoint = am0.j;
        // Evaluates to about 11.73: the cube is about 0.1842, times 100 gives about 18.42, and
        // times 63.66/100 gives about 11.73.
        float luminance = (float) (Math.pow(0.5689655172413793, 3.0) * 100.0 * 63.66197723675813 / 100.0);
        float[][] matrix = am0.h_2;
        float whiteX = whitePoint[0];
        float[] rowR = matrix[0];
        // Each channel's white response is one matrix row dotted with the white point, accumulated
        // term by term.
        float rX = rowR[0] * whiteX;
        float whiteY = whitePoint[1];
        float rXy = rowR[1] * whiteY + rX;
        float whiteZ = whitePoint[2];
        float rW = rowR[2] * whiteZ + rXy;
        float[] rowG = matrix[1];
        float gX = rowG[0] * whiteX;
        float gXy = rowG[1] * whiteY + gX;
        float gW = rowG[2] * whiteZ + gXy;
        float[] rowB = matrix[2];
        float bX = whiteX * rowB[0];
        float bXy = whiteY * rowB[1] + bX;
        float bW = whiteZ * rowB[2] + bXy;
        // With the luminance above, exp((-11.73 - 42) / 92) is about 0.558, so degree is about 1 -
        // 0.155 = 0.845 and the clamp below leaves it unchanged.
        float degree = (1.0f - (float) Math.exp((-luminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        double degreeValue = degree;
        // Clamp the degree of adaptation to [0, 1]
        if (degreeValue > 1.0) {
            degree = 1.0f;
        } else if (degreeValue < 0.0) {
            degree = 0.0f;
        }
        // Blends full discounting (100 over the channel's white response) with none (1) in
        // proportion to degree.
        float dR = 100.0f / rW * degree + 1.0f - degree;
        float dG = 100.0f / gW * degree + 1.0f - degree;
        float dB = 100.0f / bW * degree + 1.0f - degree;
        float[] rgbD = {dR, dG, dB};
        float k = 1.0f / (5.0f * luminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // k is about 1/59.6, which makes k4 tiny, so fl is dominated by 0.1 times cbrt(58.6),
        // about 0.389.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        float n = (float) (Math.pow(0.5689655172413793, 3.0) * 100.0) / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(nValue, 0.20000000298023224);
        float[] rgbAFactors = {(float) Math.pow(rgbD[0] * fl * rW / 100.0f, 0.41999998688697815),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0f, 0.41999998688697815),
                (float) Math.pow(rgbD[2] * fl * bW / 100.0f, 0.41999998688697815)};
        float rF = rgbAFactors[0];
        float gF = rgbAFactors[1];
        float bF = rgbAFactors[2];
        // Each adapted value x becomes 400x/(x + 27.13), so non-negative inputs land in [0, 400).
        float[] rgbA = {rF * 400.0f / (rF + 27.13f), gF * 400.0f / (gF + 27.13f), 400.0f * bF / (bF + 27.13f)};
        float rgSum = rgbA[0] * 2.0f + rgbA[1];
        float aw = eq3.x(rgbA[2], 0.05f, rgSum, nbb);
        // Values are passed by position: n goes to adaptingLuminance, aw to achromaticResponse,
        // nbb to both surround and discounting, rgbD to rgbFactors, fl to backgroundInduction,
        // fl^0.25 to zFactor and z to hueQuadrature.
        defaultAppearance = new CamColorAppearanceModel(n, aw, nbb, nbb, 0.69000006f, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
