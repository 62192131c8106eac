// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.math;

/** A rotation axis: turns an angle into a quaternion about it. */
@FunctionalInterface
public interface Axis {
    /** XP: the positive x axis */
    Axis f_252529_ = radians -> Quaternionf.axisAngle(radians, 1, 0, 0);
    /** YP: the positive y axis */
    Axis f_252436_ = radians -> Quaternionf.axisAngle(radians, 0, 1, 0);

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
