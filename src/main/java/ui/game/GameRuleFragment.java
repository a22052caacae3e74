/*
 * Fragment whose view is only the inflated game rule layout, created without attaching it to the
 * container and with no further setup.
 */
package ui.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragment.NoAnimationFragment;
import en.cybemex.werewolf.R;

public class GameRuleFragment extends NoAnimationFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_rule,container,false);
        return root;
    }
}
