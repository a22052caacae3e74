/*
 * Turns a SpinKit Style value into a new instance of the matching loading Indicator class.
 * createIndicator builds a fresh object on every call, so callers never share an indicator
 * instance. The fifteen listed styles each map to exactly one class; any Style without a case
 * yields null, which callers must handle.
 */
package app.loading;

import com.github.ybq.android.spinkit.Style;

import app.indicator.Indicator;

import app.indicator.styles.ChasingDots;
import app.indicator.styles.Circle;
import app.indicator.styles.CubeGrid;
import app.indicator.styles.DoubleBounce;
import app.indicator.styles.FadingCircle;
import app.indicator.styles.FoldingCube;
import app.indicator.styles.MultiplePulse;
import app.indicator.styles.MultiplePulseRing;
import app.indicator.styles.Pulse;
import app.indicator.styles.PulseRing;
import app.indicator.styles.RotatingCircle;
import app.indicator.styles.RotatingPlane;
import app.indicator.styles.ThreeBounce;
import app.indicator.styles.WanderingCubes;
import app.indicator.styles.Wave;

public class IndicatorFactory {

    /**
     * Each case constructs and then breaks, so exactly one indicator is built. The default null is
     * returned for a style with no case, and a null argument throws NullPointerException when the
     * enum switch evaluates it.
     */
    public static Indicator createIndicator(Style indicatorId) {
        Indicator indicator = null;
        switch (indicatorId) {
            case ROTATING_PLANE:
                indicator = new RotatingPlane();
                break;
            case DOUBLE_BOUNCE:
                indicator = new DoubleBounce();
                break;
            case WAVE:
                indicator = new Wave();
                break;
            case WANDERING_CUBES:
                indicator = new WanderingCubes();
                break;
            case PULSE:
                indicator = new Pulse();
                break;
            case CHASING_DOTS:
                indicator = new ChasingDots();
                break;
            case THREE_BOUNCE:
                indicator = new ThreeBounce();
                break;
            case CIRCLE:
                indicator = new Circle();
                break;
            case CUBE_GRID:
                indicator = new CubeGrid();
                break;
            case FADING_CIRCLE:
                indicator = new FadingCircle();
                break;
            case FOLDING_CUBE:
                indicator = new FoldingCube();
                break;
            case ROTATING_CIRCLE:
                indicator = new RotatingCircle();
                break;
            case MULTIPLE_PULSE:
                indicator = new MultiplePulse();
                break;
            case PULSE_RING:
                indicator = new PulseRing();
                break;
            case MULTIPLE_PULSE_RING:
                indicator = new MultiplePulseRing();
                break;
        }
        return indicator;
    }

}
