/*
 * Vertex effect that twists skeleton vertices around a point. begin places the centre at the
 * skeleton's position plus the offset on each draw, and transform then rotates each vertex inside
 * the radius. Vertices closer to the centre are turned further, and the interpolation shapes how
 * the angle grows from zero at the rim.
 */
package app.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.math.MathUtils;

public class SwirlConstraint implements SkeletonRenderer.VertexEffect {

    public float x, y;
    public float radius;
    public float rotation;
    public Interpolation interpolation = Interpolation.pow2Out;
    public float offsetX, offsetY;

    public SwirlConstraint(float radius) {
        this.radius = radius;
    }

    /**
     * The centre is refreshed on every draw, so it follows the skeleton as it moves; offset
     * changes apply from the next draw.
     */
    @Override
    public void begin(Skeleton skeleton) {
        x = skeleton.getX() + offsetX;
        y = skeleton.getY() + offsetY;
    }

    @Override
    public void transform(Vector2 velocity, Vector2 position, Color color, Color darkColor) {
        float dx = velocity.x - x;
        float dy = velocity.y - y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // A radius of 0 or less leaves every vertex alone, which also avoids dividing by zero
        // below.
        if (dist < radius) {
            // The fraction runs from 0 at the rim to 1 at the centre. For example, with radius 100
            // and distance 50 it is 0.5, pow2Out turns that into 0.75, and a 90° rotation (1.5708
            // rad) gives about 1.178 rad.
            float theta = interpolation.apply(0.0F, rotation, (radius - dist) / radius);
            float cos = MathUtils.cos(theta);
            float sin = MathUtils.sin(theta);
            // Standard 2D rotation of the offset from the centre, then translated back by the
            // centre.
            velocity.x = cos * dx - sin * dy + x;
            velocity.y = sin * dx + cos * dy + y;
        }
    }
    @Override
    public void end() {

    }

    public Interpolation getInterpolation() {
        return interpolation;
    }

    /**
     * Takes degrees; 90 is stored as about 1.5708.
     */
    public void setRotation(float rotation) {
        // degrees to radians
        this.rotation = rotation * 0.017453292F;
    }

    public void setOffset(float nom,float denom){
        this.offsetX = nom;
        this.offsetY = denom;
    }
    public void setOffsetX(float nom){
        this.offsetX = nom;
    }
    public void setOffsetY(float denom){
        this.offsetY = denom;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
