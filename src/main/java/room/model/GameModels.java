/*
 * Groups small game data holders: a five-dice roll, a SparseArray of effects keyed by int, an
 * empty placeholder and a points score.
 */
package room.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameModels {

    public static class DiceRoll {
        public List<Integer> dice;
        public int total;

        /**
         * Returns a new list of five values, each 1 to 6 because nextInt(6) gives 0 to 5. It fills
         * neither dice nor total.
         */
        public static List<Integer> rollDice() {
            List<Integer> result = new ArrayList<>();
            Random random = new Random();
            for (int i = 0; i < 5; i++) {
                result.add(random.nextInt(6) + 1);
            }
            return result;
        }
    }

    public static class EffectHolder {
        public SparseArray<GameTypes.GameEffect> effects;
    }

    public static class Placeholder {

    }

    public static class Score {
        public int points;

        public Score(int points) {
            this.points = points;
        }
    }

}
