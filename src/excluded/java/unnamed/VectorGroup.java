/*
 * Defines a group node in a vector drawing tree that holds child nodes and a pivot, scale,
 * rotation and translation, with a cached localMatrix. The copy constructor rebuilds a whole
 * subtree: child groups recursively, paths and clip paths through their own copy constructors.
 * Each named group or path in the new tree is recorded in targets. The setters rebuild localMatrix
 * only when a value actually changes, and the state calls fan out to every child.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public final class VectorGroup extends VectorNode {
    public String groupName = null;
    public final ArrayList<VectorNode> children = new ArrayList<VectorNode>();
    public final Matrix localMatrix = new Matrix();

    /**
     * The defaults form an identity transform: scale 1, with rotation, pivot and translation all
     * 0.
     */
    public float rotation = 0;
    public float pivotX = 0;
    public float pivotY = 0;
    public float scaleX = 1;

    public float scaleY = 1;
    public float translateX = 0;
    public float translateY = 0;
    public final Matrix stackMatrix = new Matrix();

    public VectorGroup(VectorGroup vectorGroup, TransitionStore targets) {
        String string;
        rotation = vectorGroup.rotation;
        pivotX = vectorGroup.pivotX;
        pivotY = vectorGroup.pivotY;
        scaleX = vectorGroup.scaleX;
        scaleY = vectorGroup.scaleY;
        translateX = vectorGroup.translateX;
        translateY = vectorGroup.translateY;
        // The new group, not the source, is put into targets, so names resolve into the copied
        // tree; a group with a null name is not registered.
        this.groupName = string = vectorGroup.groupName;
        if (string != null) {
            targets.put(string, this);
        }
        // The matrix is copied as it stands rather than recomputed with updateLocalMatrix, so the
        // copy keeps exactly the source's matrix.
        this.localMatrix.set(vectorGroup.localMatrix);
        ArrayList<VectorNode> arrayList = vectorGroup.children;
        int n = 0;
        while (n < arrayList.size()) {
            VectorNode vectorNode = arrayList.get(n);
            if (vectorNode instanceof VectorGroup) {
                VectorGroup childGroup = (VectorGroup) vectorNode;
                // The recursion goes as deep as the source tree is nested.
                this.children.add(new VectorGroup(childGroup, targets));
            } else {
                VectorPathBase path;
                if (vectorNode instanceof VectorPath) {
                    VectorPath source = (VectorPath) vectorNode;
                    VectorPath copy = new VectorPath(source);
                    path = copy;
                    // reset to defaults, then copy every attribute from the source path
                    copy.strokeWidth = 0.0f;
                    copy.strokeAlpha = 1.0f;
                    copy.fillAlpha = 1.0f;
                    copy.trimPathStart = 0.0f;
                    copy.trimPathEnd = 1.0f;
                    copy.trimPathOffset = 0.0f;
                    copy.strokeLineCap = Paint.Cap.BUTT;
                    copy.strokeLineJoin = Paint.Join.MITER;
                    copy.strokeMiterlimit = 4.0f;
                    copy.strokeColor = source.strokeColor;
                    copy.strokeWidth = source.strokeWidth;
                    copy.strokeAlpha = source.strokeAlpha;
                    copy.fillColor = source.fillColor;
                    path.fillRule = source.fillRule;
                    copy.fillAlpha = source.fillAlpha;
                    copy.trimPathStart = source.trimPathStart;
                    copy.trimPathEnd = source.trimPathEnd;
                    copy.trimPathOffset = source.trimPathOffset;
                    copy.strokeLineCap = source.strokeLineCap;
                    copy.strokeLineJoin = source.strokeLineJoin;
                    copy.strokeMiterlimit = source.strokeMiterlimit;
                } else {
                    // A child that is neither a group, a path nor a clip path stops the copy; if
                    // DebugLog.fail returns, throw null raises a NullPointerException.
                    if (!(vectorNode instanceof VectorClipPath)) {
                        DebugLog.fail("Unknown object in the tree!");
                        throw null;
                    }
                    path = new VectorClipPath((VectorClipPath) vectorNode);
                }
                this.children.add(path);
                // Paths and clip paths are both registered under pathName when it is non-null, so
                // a group and a path sharing a name both go to the same key in targets.
                String pathName = path.pathName;
                if (pathName != null) {
                    targets.put(pathName, path);
                }
            }
            ++n;
        }
    }

    public VectorGroup() {}


    @Override
    public final boolean isStateful() {
        int n = 0;
        while (n < this.children.size()) {
            if (this.children.get(n).isStateful()) {
                return true;
            }
            ++n;
        }
        return false;
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        int n = 0;
        boolean bl = false;
        while (n < this.children.size()) {
            // The code uses |= rather than a short-circuit, so every child still receives the new
            // state after one of them reports a change. The result is true if any child changed.
            bl |= this.children.get(n).onStateChange(stateSet);
            ++n;
        }
        return bl;
    }

    public final void updateLocalMatrix() {
        // The transform moves the pivot to the origin, scales, rotates about the origin, then
        // moves back and applies the translation. For example, with pivot (10,10), scale 2 and no
        // rotation or translation, the point (20,10) becomes (10,0), then (20,0), then (30,10),
        // while (10,10) stays fixed.
        this.localMatrix.reset();
        this.localMatrix.postTranslate(-this.pivotX, -this.pivotY);
        this.localMatrix.postScale(this.scaleX, this.scaleY);
        this.localMatrix.postRotate(this.rotation, 0.0f, 0.0f);
        this.localMatrix.postTranslate(this.translateX + this.pivotX, this.translateY + this.pivotY);
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Matrix getLocalMatrix() {
        return this.localMatrix;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateY() {
        return this.translateY;
    }

    /**
     * Setting an unchanged value skips the rebuild. A NaN never compares equal, so setting NaN
     * always rebuilds the matrix; the same rule holds for every setter below.
     */
    public void setPivotX(float f) {
        if (f != this.pivotX) {
            this.pivotX = f;
            this.updateLocalMatrix();
        }
    }

    public void setPivotY(float f) {
        if (f != this.pivotY) {
            this.pivotY = f;
            this.updateLocalMatrix();
        }
    }

    public void setRotation(float f) {
        if (f != this.rotation) {
            this.rotation = f;
            this.updateLocalMatrix();
        }
    }

    public void setScaleX(float f) {
        if (f != this.scaleX) {
            this.scaleX = f;
            this.updateLocalMatrix();
        }
    }

    public void setScaleY(float f) {
        if (f != this.scaleY) {
            this.scaleY = f;
            this.updateLocalMatrix();
        }
    }

    public void setTranslateX(float f) {
        if (f != this.translateX) {
            this.translateX = f;
            this.updateLocalMatrix();
        }
    }

    public void setTranslateY(float f) {
        if (f != this.translateY) {
            this.translateY = f;
            this.updateLocalMatrix();
        }
    }
}
