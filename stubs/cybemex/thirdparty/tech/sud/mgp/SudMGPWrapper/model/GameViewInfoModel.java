/*
 * Stand-in for the Sud engine wrapper's game view model (the Sud engine is not rebuilt here): the
 * insets of the game area that the room's own views keep.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.model;

public class GameViewInfoModel {
    public static class GameViewRectModel {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
