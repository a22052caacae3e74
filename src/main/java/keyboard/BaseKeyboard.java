/*
 * Shared base for the keypads and the click listener for every key. It stores the
 * KeyActionListener and the parent, and leaves rootView for subclasses to build. onClick types a
 * String tag's first character and passes an Integer tag to handleKey. Subclasses extend handleKey
 * by calling this version first.
 */
package keyboard;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseKeyboard implements View.OnClickListener, KeyboardConstants {

    public KeyActionListener keyListener;
    public ViewGroup rootView;
    public ViewGroup parent;

    public abstract void reset();

    public abstract void release();

    public BaseKeyboard(ViewGroup parent, KeyActionListener callback) {
        this.parent = parent;
        this.keyListener = callback;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public boolean handleKey(View v, int tag) {
        switch (tag) {
            case KeyEvent.KEYCODE_SPACE:
                keyListener.input(' ');
                break;
            case KeyEvent.KEYCODE_DEL:
                keyListener.delete();
                break;
            case KeyEvent.KEYCODE_BACK:
                keyListener.cancel();
                // Back returns false after cancel, so an overriding handleKey still reaches its
                // own switch.
                return false;
            case KeyEvent.KEYCODE_ENTER:
                keyListener.done();
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Tags of other types, including null, are ignored.
        if (tag instanceof String) {
            keyListener.input(((String) tag).charAt(0));
        } else if (tag instanceof Integer) {
            handleKey(v, (Integer) tag);
        }
    }
}
