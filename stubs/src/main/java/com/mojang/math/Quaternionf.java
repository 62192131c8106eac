// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.math;

/** Rotation quaternion (x, y, z, w); the host keeps it in org.joml, the stand-in here. */
public class Quaternionf {
    public float x, y, z, w = 1.0F;

    public Quaternionf() {
    }

    public Quaternionf(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternionf axisAngle(float angle, float ax, float ay, float az) {
        float s = (float) Math.sin(angle * 0.5);
        return new Quaternionf(ax * s, ay * s, az * s, (float) Math.cos(angle * 0.5));
    }

    /** this * other, as a new quaternion. */
    public Quaternionf mul(Quaternionf o) {
        return new Quaternionf(
                w * o.x + x * o.w + y * o.z - z * o.y,
                w * o.y - x * o.z + y * o.w + z * o.x,
                w * o.z + x * o.y - y * o.x + z * o.w,
                w * o.w - x * o.x - y * o.y - z * o.z);
    }

    /** Rotation about z, then y, then x applied to a vector: Rz * Ry * Rx. */
    public static Quaternionf rotationZYX(float z, float y, float x) {
        return axisAngle(z, 0, 0, 1).mul(axisAngle(y, 0, 1, 0)).mul(axisAngle(x, 1, 0, 0));
    }

    /** Row-major 3x3 rotation matrix of this (unit) quaternion. */
    public float[] toRotation() {
        return new float[] {
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }
}
