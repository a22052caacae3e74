/*
 * Vertex effect that jitters every skeleton vertex on each draw.
 */
package app.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import com.badlogic.gdx.math.MathUtils;

public class OffsetConstraint implements SkeletonRenderer.VertexEffect {

    public float offsetX;
    public float offsetY;

    public OffsetConstraint(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void transform(Vector2 velocity, Vector2 dir, Color color, Color darkColor) {
        // randomTriangular gives a value between -offsetX and offsetY, peaking at their midpoint,
        // and both axes use that same range. For example, with offsetX and offsetY both 2, each
        // coordinate moves by up to 2 either way, most often by little.
        velocity.x += MathUtils.randomTriangular(-1 * offsetX , offsetY);
        velocity.y += MathUtils.randomTriangular(-1 * offsetX , offsetY);
    }

    /**
     * Nothing is prepared per skeleton; the offsets are read fresh for each vertex.
     */
    @Override
    public void begin(Skeleton skeleton) {

    }

    @Override
    public void end() {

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
}
