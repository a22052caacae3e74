package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.minigame.MiniGameApi;
import net.pelredex.Result;

/**
 * Loads the mini-game list for the game popups: the pair list is the lobby's (in_lobby=1), the
 * other the full list. The answer (value or error) arrives through the returned LiveData.
 */
public class MiniGamesViewModel extends ViewModel {

    public LiveData<Result> loadGames(boolean isPair) {
        MutableLiveData<Result> data = new MutableLiveData<>();
        MiniGameApi.fetchGamesList(isPair, (value, error) -> data.postValue(Result.of(value, error)));
        return data;
    }
}
