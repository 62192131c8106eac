// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.math;

import java.util.Arrays;

/** Row-major 3x3 matrix used for normals; the host keeps it in org.joml, the stand-in here. */
public class Matrix3f {
    final float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    public Matrix3f() {
    }

    public Matrix3f(Matrix3f other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    /** this = this * other */
    public Matrix3f mul(float[] o) {
        float[] r = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                r[i * 3 + j] = m[i * 3] * o[j] + m[i * 3 + 1] * o[3 + j] + m[i * 3 + 2] * o[6 + j];
            }
        }
        System.arraycopy(r, 0, m, 0, 9);
        return this;
    }

    public Matrix3f scale(float x, float y, float z) {
        return mul(new float[] {x, 0, 0, 0, y, 0, 0, 0, z});
    }

    public Matrix3f rotate(Quaternionf q) {
        return mul(q.toRotation());
    }

    /** The direction (x, y, z) turned by this matrix and normalised. */
    public float[] transformNormal(float x, float y, float z) {
        float nx = m[0] * x + m[1] * y + m[2] * z;
        float ny = m[3] * x + m[4] * y + m[5] * z;
        float nz = m[6] * x + m[7] * y + m[8] * z;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        return length == 0 ? new float[] {nx, ny, nz} : new float[] {nx / length, ny / length, nz / length};
    }

    @Override
    public String toString() {
        return Arrays.toString(m);
    }
}
