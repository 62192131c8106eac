// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.math;

import java.util.Arrays;

/** Row-major affine 4x4 matrix; the host keeps it in org.joml, the stand-in here. */
public class Matrix4f {
    final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public Matrix4f() {
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /**
     * Takes the row first, while JOML's get takes the column first; get(0, 3) here is the x set by
     * translate.
     */
    public float get(int row, int column) {
        return m[row * 4 + column];
    }

    /** this = this * other */
    public Matrix4f mul(float[] o) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += m[i * 4 + k] * o[k * 4 + j];
                r[i * 4 + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
        return this;
    }

    public Matrix4f translate(float x, float y, float z) {
        return mul(new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    public Matrix4f scale(float x, float y, float z) {
        return mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public Matrix4f rotate(Quaternionf q) {
        float[] r = q.toRotation();
        return mul(new float[] {r[0], r[1], r[2], 0, r[3], r[4], r[5], 0, r[6], r[7], r[8], 0, 0, 0, 0, 1});
    }

    /** The point (x, y, z) moved by this matrix. */
    public float[] transformPosition(float x, float y, float z) {
        return new float[] {
                m[0] * x + m[1] * y + m[2] * z + m[3],
                m[4] * x + m[5] * y + m[6] * z + m[7],
                m[8] * x + m[9] * y + m[10] * z + m[11]};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Matrix4f other && Arrays.equals(m, other.m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        return Arrays.toString(m);
    }
}
