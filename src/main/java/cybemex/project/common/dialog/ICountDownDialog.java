package cybemex.project.common.dialog;

/**
 * A dialog that shows with a countdown of the given seconds and can be dismissed by its owner.
 */
public interface ICountDownDialog {
    void showDialog(int seconds);

    void dismiss();
}
