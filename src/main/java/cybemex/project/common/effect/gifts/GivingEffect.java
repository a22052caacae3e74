package cybemex.project.common.effect.gifts;

/**
 * A gift-giving decor of a sender (its "send effect"): the board image and the colours the voice
 * gift board draws its texts in.
 */
public class GivingEffect {

    public String type;
    public String image;
    public Animate animate = new Animate();

    public Animate getAnimate() {
        return animate;
    }

    public static class Animate {
        public String textColor = "#ffffff";
        public String shadowColor = "#000000";
        public String sendColor = "#ffffff";

        public String getTextColor() {
            return textColor;
        }

        public String getShadowColor() {
            return shadowColor;
        }

        public String getSendColor() {
            return sendColor;
        }
    }
}
