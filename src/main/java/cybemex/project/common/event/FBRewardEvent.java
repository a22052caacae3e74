/*
 * A rewarded video request from a web page: either to load one paying amount of currency, or to
 * show the one loaded.
 */
package cybemex.project.common.event;

public class FBRewardEvent {

    public boolean show;

    public String currency;

    public int amount;

    public FBRewardEvent(boolean show) {
        this.show = show;
    }

    public FBRewardEvent(String currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }
}
