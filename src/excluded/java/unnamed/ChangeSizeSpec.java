/*
 * Immutable value that pairs an alignment, a size provider and a size animation spec, with
 * value-based equality, hashing and a readable text form.
 */
package unnamed;

public final class ChangeSizeSpec {

    public final AlignmentSpec alignment;

    public final ja1 sizeProvider;

    public final SizeAnimationSpec animationSpec;

    public ChangeSizeSpec(AlignmentSpec alignment, SizeAnimationSpec animationSpec, ja1 sizeProvider) {
        this.alignment = alignment;
        this.sizeProvider = sizeProvider;
        this.animationSpec = animationSpec;
    }

    /**
     * 比较当前对象与另一个对象是否相等
     * 重写 Object.equals 方法，用于判断两个对象是否在逻辑上等价
     *
     * @param other 要比较的另一个对象
     * @return 如果当前对象和另一个对象相等，则返回 true；否则返回 false
     */
    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        // The pattern match rejects null and any other type before any field is compared.
        if (!(other instanceof ChangeSizeSpec that)) {
            return false;
        }

        return this.alignment.equals(that.alignment) &&
                this.sizeProvider.equals(that.sizeProvider) &&
                ScheduleFocusEffect.equal(this.animationSpec, that.animationSpec);
    }

    /**
     * 计算并返回当前对象的哈希码
     * 实现自Object.hashCode()方法，用于确保当两个对象通过equals()方法比较相等时，返回相同的哈希码
     *
     * @return 当前对象的哈希码
     */
    @Override
    public final int hashCode() {
        int hashCode = this.alignment.hashCode();
        // Folds alignment, size provider and animation spec with multiplier 31, then adds a
        // constant for the fixed clip flag; field hashes 1, 2 and 3 give ((1*31+2)*31+3)*31 + 1231
        // = 33037.
        return ((this.animationSpec.hashCode() + ((this.sizeProvider.hashCode() + (hashCode * 31)) * 31)) * 31) + Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        // Prints clip=true as a fixed literal, since the class has no clip field.
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.sizeProvider + ", animationSpec=" + this.animationSpec + ", clip=true)";
    }
}
