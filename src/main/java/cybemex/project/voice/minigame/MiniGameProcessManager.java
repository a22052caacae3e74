/*
 * Fans out every mini game event to a list of registered MiniGameCallbacks, so one source can feed
 * several listeners through a single MiniGameCallbacks object. Listeners join with add and leave
 * with remove, or all at once with destroy. Every override walks the shared list in insertion
 * order, passes its arguments on unchanged and returns false whatever the listeners return. Each
 * loop sits inside one try block, so an exception from a listener is printed and ends delivery of
 * that event to the listeners after it.
 */
package cybemex.project.voice.minigame;

import lifecycle.Destroyable;
import app.minigame.MiniGameCallbacks;

import logging.Logger2;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameNotify;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameReplay;

import app.event2.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class MiniGameProcessManager extends MiniGameCallbacks implements Destroyable {

    /**
     * Registered listeners in the order they were added; every dispatch method reads this one
     * list, and it is never null.
     */
    private List<MiniGameCallbacks> mMiniGameProcesses = new ArrayList<>();

    /**
     * There is no duplicate check, so a listener added twice is called twice for each event.
     */
    public void add(MiniGameCallbacks process) {
        mMiniGameProcesses.add(process);
    }

    /**
     * Only the first equal entry is removed, and an unknown listener is ignored. Calling this or
     * add from inside a callback changes the list during iteration, so the iterator throws
     * ConcurrentModificationException, which the catch absorbs, skipping the remaining listeners
     * for that event.
     */
    public void remove(MiniGameCallbacks process) {
        mMiniGameProcesses.remove(process);
    }


    /**
     * Drops all listeners without notifying them; after this every event does nothing until add is
     * called again.
     */
    @Override
    public void destroy() {
        mMiniGameProcesses.clear();
    }

    @Override
    public boolean onMiniGameMessage(String game, String message) {
        // The try wraps the whole loop rather than each call, so if the second of three listeners
        // throws, the third never sees this message and the caller gets no exception.
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameMessage(game, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners' own return values are discarded, and the manager reports false, as every
        // override here does.
        return false;
    }

    @Override
    public boolean onLoadUrlProgress(String game, int progress) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onLoadUrlProgress(game, progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onLoadUrlFinish(String game) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onLoadUrlFinish(game);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onLoadUrlError(String game) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onLoadUrlError(game);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameDomShow() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameDomShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameMatched() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameMatched();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onMiniGameForceDestroy(String game) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameForceDestroy(game);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The same result object reference goes to each listener in turn, so a change one listener
     * makes to it is seen by the listeners after it.
     */
    @Override
    public boolean onMiniGameEnterServer(EnterRoomResult result) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameEnterServer(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameKickOutServer() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameKickOutServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameUserLeaveServer() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameUserLeaveServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameUserReturnServer() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameUserReturnServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onMiniGameStartServer(String game, String data) {
        // result is never reassigned, so this returns false like the other dispatch methods.
        boolean result = false;
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameStartServer(game, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onMiniGameOverServer(String game, String data) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameOverServer(game, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameOverServerReady(String game) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameOverServerReady(game);
                // The tracking call runs once per listener inside the loop. With three listeners
                // the event is reported three times, and with none it is not reported at all. A
                // throwing listener also skips its own report and those of the listeners after it.
                EventReporter.trackEvent("ut1ygq");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameStartServerReady(String game) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameStartServerReady(game);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameServerMessage(String game, String data) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameServerMessage(game, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameNotifyServer(MiniGameNotify data) {
        // The debug line is written before dispatch, so it appears even when no listener is
        // registered.
        Logger2.d("miniGameNotify","Thread["+"onMiniGameReplayServer------MiniGame");
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameNotifyServer(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameReplayServer(MiniGameReplay data) {
        // Logs like the notify handler, then hands the replay data to each listener unchanged.
        Logger2.d("miniGameNotify","Thread["+"onMiniGameReplayServer------MiniGame");
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameReplayServer(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All four strings are forwarded untouched; the manager neither compares preGame with nextGame
     * nor acts on mode.
     */
    @Override
    public boolean onMiniGameChangeRequired(String mode, String preGame, String nextGame, String message) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameChangeRequired(mode, preGame, nextGame, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Switch start, launch and done are each forwarded as they arrive, and the manager keeps no
     * state between them, so their order is whatever the caller delivers.
     */
    @Override
    public boolean onMiniGameSwitchStart() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameSwitchStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameSwitchLaunch(MiniGameLaunch data) {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameSwitchLaunch(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMiniGameSwitchDone() {
        try {
            for (MiniGameCallbacks miniGameCallbacks : mMiniGameProcesses) {
                miniGameCallbacks.onMiniGameSwitchDone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
