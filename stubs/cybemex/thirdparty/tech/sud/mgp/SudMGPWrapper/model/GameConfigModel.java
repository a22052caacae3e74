/*
 * Stand-in for the Sud engine wrapper's game configuration (the Sud engine is not rebuilt here):
 * which of the game's own buttons and marks are hidden; handed to the game when it is loaded.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.model;

public class GameConfigModel {
    public GameUi ui = new GameUi();

    public static class GameUi {
        public Item join_btn = new Item();
        public Item ready_btn = new Item();
        public Item start_btn = new Item();
        public Item cancel_join_btn = new Item();
        public Item cancel_ready_btn = new Item();
        public Item game_settle_again_btn = new Item();
        public Item lobby_player_kickout_icon = new Item();
        public Item lobby_player_captain_icon = new Item();
        public Item gameSettle = new Item();
        public Item level = new Item();
    }

    public static class Item {
        public boolean hide;
    }
}
