/*
 * Builds the WereWolfDialogViewConfig trees that describe the werewolf game's pop-up dialogs, with
 * no state kept between calls. A config has a top part (title text and duration), a middle part
 * whose type is either "image" or "headers" (player slots), a bottom part whose type is either
 * "buttons" or "headers" (player markers), and an alives list of candidate player ids. Most public
 * methods look up a localized string and an icon name or server fields, then hand off to one of
 * the generic builders: createImageDialog, createDeathInfoDialog, createSelectionDialog or
 * createSingleSelectDialog. A button's condition list holds indices into middle.headers, so the
 * order in which headers are added must match the indices written into the conditions. The alives
 * field holds the caller's list object itself, not a copy.
 */
package werewolf.dialog.view;

import game.message.WereWolfMessages;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util2.CommonUtils;

import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfGameSurvivorsInfo;

/**
 * Every member is a static builder; nothing is cached, so the methods can be called in any order
 * and each call that returns a config builds a new one.
 */
public class WereWolfDialogViewFactory {

    //重要
    public static WereWolfDialogViewConfig createDeathDialogIfAny(DeathInfo deathInfo) {
        // Returns null for a null DeathInfo, and also when CommonUtils.isCollectionEmpty reports
        // death_info as empty. A dialog is produced only when there is at least one death entry,
        // so the safe-night branch of createDeathDialog is never reached through this method.
        if (deathInfo != null) {
            if (CommonUtils.isCollectionEmpty(deathInfo.death_info)) {
                return null;
            } else {
                return createDeathDialog(deathInfo);
            }
        }
        return null;
    }

    //无分支无跳转弹窗-重要
    public static WereWolfDialogViewConfig createDeathDialog(DeathInfo deathInfo) {
        //平安夜
        if (CommonUtils.isCollectionEmpty(deathInfo.death_info)) {
            // deathInfo is dereferenced before any check, so it must be non-null. With no entries,
            // the safe-night image is built with null markers, so createImageDialog leaves the
            // bottom part unset.
            return createImageDialog(OnlineStatusFormatter.getLocalizedString(R.string.board_save_night),
                    "ico_werewolf_dialog_view_safety_night", "", null, deathInfo.duration);
        } else {
            // With entries, the list goes to createDeathInfoDialog. That method decides per entry
            // which position to show, so an entry can produce no marker at all.
            return createDeathInfoDialog(WereWolfMessages.getString2(R.string.werewolf_member_dead_normal),
                    "ico_werewolf_dialog_view_death", "", deathInfo.death_info, deathInfo.duration);
        }
    }



    //无分支无跳转弹窗-重要
    public static WereWolfDialogViewConfig createSheriffElectedDialog(int target, int duration) {
        // Arrays.asList boxes the single target into a one-element marker list. For example,
        // target 4 yields one bottom header at position 4 under the sheriff icon.
        return createImageDialog(WereWolfMessages.getString2(R.string.werewolf_game_sheriff_elected_title),
                "ico_werewolf_dialog_view_sheriff", "", Arrays.asList(target), duration);
    }


    //上警弹窗-重要
    public static WereWolfDialogViewConfig createSheriffElectionDialog(int duration) {
        // Built by hand rather than through createImageDialog because the bottom must hold
        // buttons, not markers. No alives are set, so the dialog offers no players to pick.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = WereWolfMessages.getString2(R.string.election_sheriff);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "image";
        WereWolfDialogViewConfig.MiddleImageConfig imageConfig = new WereWolfDialogViewConfig.MiddleImageConfig();
        imageConfig.local = "ico_werewolf_dialog_view_sheriff";
        imageConfig.remote = "";
        middleConfig.image = imageConfig;

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        viewConfig.bottom = bottomConfig;
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        WereWolfDialogViewConfig.BottomButtonConfig cancelButton = new WereWolfDialogViewConfig.BottomButtonConfig();
        cancelButton.enable = true;
        cancelButton.text = WereWolfMessages.getString2(R.string.str_give_up);
        // The give-up button and the confirm button share the action "apply". Only the payload
        // separates them: false here and true on the confirm button, so changing one action alone
        // would split the two answers into different actions.
        cancelButton.action = "apply";
        cancelButton.style = WereWolfDialogViewConfig.BottomButtonConfig.STYLE_YELLOW;
        cancelButton.payload = "{\"apply\":false}";
        WereWolfDialogViewConfig.BottomButtonConfig confirmButton = new WereWolfDialogViewConfig.BottomButtonConfig();
        confirmButton.enable = true;
        confirmButton.text = WereWolfMessages.getString2(R.string.confirm_election);
        confirmButton.action = "apply";
        confirmButton.payload = "{\"apply\":true}";

        // Buttons go into the list in this order, give-up first and confirm second. Neither button
        // sets a condition or refers to a header.
        viewConfig.bottom.buttons.add(cancelButton);
        viewConfig.bottom.buttons.add(confirmButton);

        return viewConfig;
    }

    //无分支无跳转弹窗-重要
    public static WereWolfDialogViewConfig createBloodMoonDialog() {
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();
        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        // The duration is fixed at 20 * 1000 = 20000 instead of being passed in, unlike every
        // other dialog here.
        topConfig.duration = 20 * 1000;
        topConfig.text = "請發動技能";
        // The text_i18n map keys locale tags to text. zh-Hant and zh-Tw reuse the same text as
        // topConfig.text, and zh-Hans gets its own string. The text is written inline rather than
        // taken from string resources.
        topConfig.text_i18n = new HashMap<>();
        topConfig.text_i18n.put("zh-Hant", topConfig.text);
        topConfig.text_i18n.put("zh-Hans", "请发动技能");
        topConfig.text_i18n.put("zh-Tw", topConfig.text);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        // The tip carries font markup with a colour attribute, so whatever renders it must handle
        // that markup. Each i18n variant repeats the same markup around its own wording.
        middleConfig.tip = "<font color=\"#FFA519\">由於血月使徒自爆，今夜無法發動技能</font>";
        middleConfig.tip_i18n = new HashMap<>();
        middleConfig.tip_i18n.put("zh-Hant", middleConfig.tip);
        middleConfig.tip_i18n.put("zh-Hans", "<font color=\"#FFA519\">由于血月使徒自爆，今夜无法发动技能</font>");
        middleConfig.tip_i18n.put("zh-Tw", middleConfig.tip);

        middleConfig.type = "headers";
        List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = new ArrayList<>();
        // The only header is not selectable and has position -1. It shows a skill icon, given by
        // both a local name and a remote URL, rather than a player.
        WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        headerConfig.select = false;
        headerConfig.position = -1;
        WereWolfDialogViewConfig.MiddleImageConfig imageConfig = new WereWolfDialogViewConfig.MiddleImageConfig();
        imageConfig.local = "ico_werewolf_witch_skill_thumb";
        imageConfig.remote = "https://images.example/werewolf/role/v2/ico_werewolf_witch_skill_thumb.png";
        headerConfig.icon = imageConfig;
        headers.add(headerConfig);
        middleConfig.headers = headers;

        // A null bottom means the dialog has no buttons and no markers. alives is set to an empty
        // list rather than left unset.
        viewConfig.bottom = null;
        viewConfig.alives = new ArrayList<>();

        return viewConfig;
    }

    //狼人自爆弹窗
    public static WereWolfDialogViewConfig createWolfBoomDialog(int killer, int duration) {
        // The killer id becomes the only bottom marker under the wolf-boom icon.
        return createImageDialog(OnlineStatusFormatter.getLocalizedString(R.string.string_werewolf_boom_dialog_title),
                "ico_werewolf_dialog_view_wolf_boom", "", Arrays.asList(killer), duration);
    }

    //无分支有跳转弹窗-重要 使用技能弹窗
    public static WereWolfDialogViewConfig createWolfKingBoomDialog(WereWolfGameSurvivorsInfo info) {
        // info must be non-null. This is a one-slot pick over info.alives that sends the action
        // "boom_away" and shows the wolf-king tip.
        return createSingleSelectDialog(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_skill_title_hunter),
                info.duration, "boom_away", info.alives, WereWolfMessages.getString2(R.string.werewolf_wolf_king_tip));
    }

    //无分支有跳转弹窗-重要
    public static WereWolfDialogViewConfig createKnightFightDialog(ServerActionFightAway action) {
        // The duration is cast to int to fit the builder's signature. createSkillDialog passes an
        // empty tip, so this dialog shows no hint text.
        return createSkillDialog(WereWolfMessages.getString2(R.string.werewolf_skill_title_knight),
                (int) action.duration, "fight_away", action.alives);
    }

    //无分支有跳转弹窗-重要
    public static WereWolfDialogViewConfig createExchangeDialog(WereWolfExchange exchange) {
        // newLiveList is the same object as exchange.alives, so each removal changes
        // exchange.alives itself, and that list is what is passed on below. lastId is an Integer,
        // so remove(Object) drops the first equal value rather than an index. For example, alives
        // [1,2,3,4] with last_exchanged [2,9] becomes [1,3,4]; 9 is skipped by the contains check.
        List<Integer> newLiveList = exchange.alives;
        for (Integer lastId : exchange.last_exchanged) {
            if (newLiveList.contains(lastId)) {
                newLiveList.remove(lastId);
            }
        }
        // Two selectable slots, so createSelectionDialog builds two headers and a confirm button
        // with condition [0,1] and the action "exchange".
        return createSelectionDialog(WereWolfMessages.getString2(R.string.werewolf_skill_title_magician),
                exchange.duration, "exchange", exchange.alives, 2, WereWolfMessages.getString2(R.string.werewolf_magican_tip));
    }

    //无分支有跳转弹窗-重要 使用技能弹窗
    public static WereWolfDialogViewConfig createDemonCheckDialog(WereWolfGameSurvivorsInfo info) {
        // A one-slot pick that sends "demon_check", using the seer title with the demon tip.
        return createSingleSelectDialog(WereWolfMessages.getString2(R.string.werewolf_skill_title_seer),
                info.duration, "demon_check", info.alives, WereWolfMessages.getString2(R.string.werewolf_demon_tip));
    }

    /**
     * A one-slot pick over info.alives that sends "take_away" and shows the hunter tip.
     */
    public static WereWolfDialogViewConfig createHunterDialog(WereWolfGameSurvivorsInfo info) {
        return createSingleSelectDialog(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_skill_title_hunter),
                info.duration, "take_away", info.alives, WereWolfMessages.getString2(R.string.werewolf_hunter_tip));
    }

    //无分支有跳转弹窗-重要 使用技能
    public static WereWolfDialogViewConfig createSeerDialog(WereWolfGameSurvivorsInfo info) {
        // A one-slot pick that sends "check" and shows the seer tip.
        return createSingleSelectDialog(WereWolfMessages.getString2(R.string.werewolf_skill_title_seer),
                info.duration, "check", info.alives, WereWolfMessages.getString2(R.string.werewolf_seer_tip));

    }

    //无分支有跳转弹窗-重要 投票弹窗
    public static WereWolfDialogViewConfig createVoteDialog(WereWolfGameSurvivorsInfo info) {
        // A one-slot pick that sends "vote". The candidates are exactly info.alives.
        return createSingleSelectDialog(WereWolfMessages.getString2(R.string.vote_title),
                info.duration, "vote", info.alives, WereWolfMessages.getString2(R.string.werewolf_vote_tip));
    }

    //无分支有跳转弹窗-重要 守卫弹窗
    public static WereWolfDialogViewConfig createGuardDialog(WereWolfGameSurvivorsInfo info, int lastProtect) {
        // newAlives is the same object as info.alives, so the removal changes the caller's list
        // too. The value removed is lastProtect - 1: for example, lastProtect 3 turns [0,1,2,5]
        // into [0,1,5].
        List<Integer> newAlives = info.alives;
        if (newAlives.contains(lastProtect - 1)) {
            // Integer.valueOf forces List.remove(Object). A plain int would call remove(int index)
            // and delete whatever sits at that index instead.
            newAlives.remove(Integer.valueOf(lastProtect - 1));
        }

        return createSingleSelectDialog(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_skill_title_guard),
                info.duration, "protect", newAlives, WereWolfMessages.getString2(R.string.werewolf_guard_tip));
    }

    //无分支有跳转弹窗-重要 使用技能
    public static WereWolfDialogViewConfig createCupidDialog(WereWolfGameSurvivorsInfo info) {
        // A two-slot pick that sends "link". The confirm condition becomes [0,1], covering both
        // headers.
        return createSelectionDialog(WereWolfMessages.getString2(R.string.werewolf_skill_title_cupid),
                info.duration, "link", info.alives, 2, WereWolfMessages.getString2(R.string.werewolf_cupid_tip));
    }

    //无分支无跳转弹窗
    public static WereWolfDialogViewConfig createSafetyDayOrVoteDeathDialog(List<Integer> voteDeath, int duration) {
        // A null or empty voteDeath gives the safety-day image with no bottom part. Otherwise
        // every id in voteDeath, in order, becomes a marker under the vote-death icon.
        if (CommonUtils.isCollectionEmpty(voteDeath)) {
            return createImageDialog(WereWolfMessages.getString2(R.string.werewolf_safety_day),
                    "ico_werewolf_dialog_view_safety_day", "", null, duration);
        } else {
            return createImageDialog(WereWolfMessages.getString2(R.string.werewolf_member_dead_voted),
                    "ico_werewolf_dialog_view_vote_death", "", voteDeath, duration);
        }
    }

    /**
     * action.save is dereferenced without a check, so this method needs it non-null, unlike
     * createWitchSaveAndPoisonDialog. The result has one header and two buttons: cancel, then
     * save.
     */
    public static WereWolfDialogViewConfig createWitchSaveDialog(ServerActionSaveKill action) {
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = action.duration;
        topConfig.text = WereWolfMessages.getString2(R.string.werewolf_skill_title_common);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "headers";
        middleConfig.headers = new ArrayList<>();

        WereWolfDialogViewConfig.MiddleHeaderConfig saveObjectConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        // The single header shows the save target's position and is not selectable. The save
        // button's condition [0] points at this header.
        saveObjectConfig.position = action.save.target;
        saveObjectConfig.select = false;
        saveObjectConfig.tip = WereWolfMessages.getString2(R.string.werewolf_witch_tip1);
        middleConfig.headers.add(saveObjectConfig);

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();
        viewConfig.bottom = bottomConfig;

        WereWolfDialogViewConfig.BottomButtonConfig cancel = new WereWolfDialogViewConfig.BottomButtonConfig();
        cancel.text = WereWolfMessages.getString2(R.string.str_cancel);
        cancel.enable = true;
        cancel.action = "";
        // The cancel button has an empty action string and the yellow style. It is added first, so
        // it comes before the save button in the list.
        cancel.style = WereWolfDialogViewConfig.BottomButtonConfig.STYLE_YELLOW;
        viewConfig.bottom.buttons.add(cancel);

        WereWolfDialogViewConfig.BottomButtonConfig use = new WereWolfDialogViewConfig.BottomButtonConfig();
        // When can_save is true, the save button is enabled and lists header 0 as its single
        // condition. When it is false, the button is disabled, shows the can-not-save label and
        // gets no condition. Its action is "save" in both cases.
        if (action.save.can_save) {
            use.enable = true;
            use.text = WereWolfMessages.getString2(R.string.operation_save);
            use.condition = new ArrayList<>();
            use.condition.add(0);
            use.single = true;
        } else {
            use.enable = false;
            use.text = WereWolfMessages.getString2(R.string.werewolf_can_not_save);
        }
        use.action = "save";
        viewConfig.bottom.buttons.add(use);

        return viewConfig;
    }

    //无分支有跳转弹窗-重要  使用技能弹窗
    public static WereWolfDialogViewConfig createWitchSaveAndPoisonDialog(ServerActionSaveKill action) {
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = action.duration;
        topConfig.text = WereWolfMessages.getString2(R.string.werewolf_skill_title_common);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "headers";
        middleConfig.headers = new ArrayList<>();

        // Header 0 is always the save slot and header 1 always the poison slot, because each
        // branch below adds exactly one header. This keeps the save condition [0] and the poison
        // condition [1] pointing at the right slots.
        if (action.save != null) {
            WereWolfDialogViewConfig.MiddleHeaderConfig saveObjectConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
            saveObjectConfig.position = action.save.target;
            saveObjectConfig.select = false;
            saveObjectConfig.tip = WereWolfMessages.getString2(R.string.werewolf_witch_tip1);
            middleConfig.headers.add(saveObjectConfig);
        } else {
            //如果女巫没有资格救人
            WereWolfDialogViewConfig.MiddleHeaderConfig saveDisableConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
            // When there is no save data, a header with position -1, no tip and no selection fills
            // slot 0 so the poison slot stays at index 1.
            saveDisableConfig.position = -1;
            saveDisableConfig.select = false;
            middleConfig.headers.add(saveDisableConfig);
        }

        if (action.poison != null) {
            WereWolfDialogViewConfig.MiddleHeaderConfig poisonObjConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
            // The poison slot is selectable with no preset position, and its candidates come from
            // poison.targets through alives. When poison is null, alives is left unset and the
            // slot cannot be selected.
            poisonObjConfig.select = true;
            poisonObjConfig.position = -1;
            poisonObjConfig.tip = WereWolfMessages.getString2(R.string.werewolf_witch_tip2);
            middleConfig.headers.add(poisonObjConfig);
            viewConfig.alives = action.poison.targets;
        } else {
            WereWolfDialogViewConfig.MiddleHeaderConfig poisonObjConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
            poisonObjConfig.select = false;
            poisonObjConfig.position = -1;
            middleConfig.headers.add(poisonObjConfig);
        }

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        viewConfig.bottom = bottomConfig;

        // Buttons follow the same order as the headers, save then poison. Without save data, the
        // save button is disabled, keeps the normal save label and has no condition.
        if (action.save != null) {
            WereWolfDialogViewConfig.BottomButtonConfig use = new WereWolfDialogViewConfig.BottomButtonConfig();
            if (action.save.can_save) {
                use.enable = true;
                use.text = WereWolfMessages.getString2(R.string.operation_save);
                use.condition = new ArrayList<>();
                use.condition.add(0);
                use.single = true;
            } else {
                use.enable = false;
                use.text = WereWolfMessages.getString2(R.string.werewolf_can_not_save);
            }
            use.action = "save";
            viewConfig.bottom.buttons.add(use);
        } else {
            WereWolfDialogViewConfig.BottomButtonConfig use = new WereWolfDialogViewConfig.BottomButtonConfig();
            use.text = WereWolfMessages.getString2(R.string.operation_save);
            use.enable = false;
            use.action = "save";
            viewConfig.bottom.buttons.add(use);
        }

        // The poison button is enabled only when poison data exists. It then lists header 1 as its
        // single condition; otherwise it is disabled with no condition.
        if (action.poison != null) {
            WereWolfDialogViewConfig.BottomButtonConfig use = new WereWolfDialogViewConfig.BottomButtonConfig();
            use.enable = true;
            use.text = WereWolfMessages.getString2(R.string.werewolf_poison);
            use.condition = new ArrayList<>();
            use.condition.add(1);
            use.action = "poison";
            use.single = true;
            viewConfig.bottom.buttons.add(use);
        } else {
            WereWolfDialogViewConfig.BottomButtonConfig use = new WereWolfDialogViewConfig.BottomButtonConfig();
            use.text = WereWolfMessages.getString2(R.string.werewolf_poison);
            use.enable = false;
            use.action = "poison";
            viewConfig.bottom.buttons.add(use);
        }

        return viewConfig;
    }

    //无分支有跳转弹窗-重要 通用弹窗
    public static WereWolfDialogViewConfig createSelectDialog(ServerActionSelectDialog action) {
        // A fully server-driven dialog: title, action name, tip and candidates all come from the
        // action. select_count sets both the number of selectable headers and the confirm
        // condition indices, and duration is cast to int.
        return createSelectionDialog(action.title, (int) action.duration, action.operator_type,
                action.alives, action.select_count, action.tip);
    }

    //无分支有跳转弹窗-重要
    public static WereWolfDialogViewConfig createSheriffHandoverDialog(WereWolfGameSurvivorsInfo action) {
        // One selectable slot over action.alives. Two buttons share the action "hand_over" and are
        // told apart by payload and condition.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = action.duration;
        topConfig.text = OnlineStatusFormatter.getLocalizedString(R.string.handover_title);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.tip = WereWolfMessages.getString2(R.string.werewolf_sheriff_handover_tip);
        middleConfig.type = "headers";
        List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = new ArrayList<>();
        WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        headerConfig.select = true;
        headerConfig.position = -1;
        headers.add(headerConfig);
        middleConfig.headers = headers;

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        viewConfig.bottom = bottomConfig;

        WereWolfDialogViewConfig.BottomButtonConfig noHandOver = new WereWolfDialogViewConfig.BottomButtonConfig();
        noHandOver.text = WereWolfMessages.getString2(R.string.werewolf_no_hand_over);
        noHandOver.action = "hand_over";
        // The decline button sends an empty JSON object and has no condition, so it does not
        // depend on the slot. The confirm button below sets no payload and lists header 0 as its
        // condition.
        noHandOver.payload = "{}";
        noHandOver.enable = true;
        bottomConfig.buttons.add(noHandOver);

        WereWolfDialogViewConfig.BottomButtonConfig confirm = new WereWolfDialogViewConfig.BottomButtonConfig();
        confirm.text = WereWolfMessages.getString2(R.string.str_confirm);
        confirm.condition = new ArrayList<>();
        confirm.condition.add(0);
        confirm.single = true;
        confirm.action = "hand_over";
        confirm.enable = true;
        bottomConfig.buttons.add(confirm);

        // alives refers to the caller's list, so later changes to that list show through this
        // config.
        viewConfig.alives = action.alives;
        return viewConfig;
    }

    //无分支无跳转弹窗-重要
    public static WereWolfDialogViewConfig createNoSheriffDialog(int duration) {
        // Passing null markers leaves the bottom part unset, so only the title and the
        // sheriff-gone icon appear.
        return createImageDialog(WereWolfMessages.getString2(R.string.werewolf_no_sheriff_title),
                "ico_werewolf_dialog_view_sheriff_gone", "", null, duration);
    }

    //通用弹窗，无提示
    public static WereWolfDialogViewConfig createActionDialog(String title, int duration,
                                                              String action, List<Integer> alive,
                                                              int selectCount) {
        // Same as createSelectionDialog with an empty tip string.
        return createSelectionDialog(title, duration, action, alive, selectCount, "");
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createSelectionDialog(String title, int duration,
                                                                 String action, List<Integer> alive,
                                                                 int selectCount, String tip) {
        // The general multi-pick builder. Its one confirm button names the slots it covers through
        // condition indices, and every slot is selectable.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = title;
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;

        middleConfig.type = "headers";
        middleConfig.tip = tip;
        List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = new ArrayList<>();
        // One selectable header with position -1 is built per pick. For example, selectCount 2
        // gives two headers, and the loop below gives condition [0,1]. A zero or negative count
        // gives no headers and an empty condition.
        for (int i = 0; i < selectCount; i++) {
            WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
            headerConfig.select = true;
            headerConfig.position = -1;
            headers.add(headerConfig);
        }
        middleConfig.headers = headers;

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        viewConfig.bottom = bottomConfig;

        WereWolfDialogViewConfig.BottomButtonConfig confirm = new WereWolfDialogViewConfig.BottomButtonConfig();
        confirm.text = WereWolfMessages.getString2(R.string.str_confirm);
        confirm.condition = new ArrayList<>();
        for (int index = 0; index < selectCount; index += 1) {
            confirm.condition.add(index);
        }
        // single is false here even when selectCount is 1, which is the only difference from
        // createSingleSelectDialog.
        confirm.single = false;
        confirm.action = action;
        confirm.enable = true;

        bottomConfig.buttons.add(confirm);

        // The caller's list is stored as is, with no copy and no filtering.
        viewConfig.alives = alive;
        return viewConfig;
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createSkillDialog(String title, int duration, String action, List<Integer> alive) {
        // Same as createSingleSelectDialog with an empty tip string.
        return createSingleSelectDialog(title, duration, action, alive, "");
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createSingleSelectDialog(String title, int duration,
                                                                    String action, List<Integer> alive, String tip) {
        // Matches createSelectionDialog with selectCount 1, except that the confirm button has
        // single set to true.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = title;
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "headers";
        middleConfig.tip = tip;
        List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = new ArrayList<>();
        WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        headerConfig.select = true;
        headerConfig.position = -1;
        headers.add(headerConfig);
        middleConfig.headers = headers;

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();
        viewConfig.bottom = bottomConfig;

        WereWolfDialogViewConfig.BottomButtonConfig confirm = new WereWolfDialogViewConfig.BottomButtonConfig();
        confirm.text = WereWolfMessages.getString2(R.string.str_confirm);
        confirm.condition = new ArrayList<>();
        confirm.condition.add(0);
        confirm.single = true;
        confirm.action = action;
        confirm.enable = true;
        bottomConfig.buttons.add(confirm);

        viewConfig.alives = alive;
        return viewConfig;
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createConfirmCancelDialog(String title, int duration,
                                                                     String action, List<Integer> alive) {
        // Like createSingleSelectDialog but with no tip set, and with a cancel button that has an
        // empty action string. The cancel button is added before confirm.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = title;
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "headers";
        List<WereWolfDialogViewConfig.MiddleHeaderConfig> headers = new ArrayList<>();
        WereWolfDialogViewConfig.MiddleHeaderConfig headerConfig = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        headerConfig.select = true;
        headerConfig.position = -1;
        headers.add(headerConfig);
        middleConfig.headers = headers;

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        viewConfig.bottom = bottomConfig;

        WereWolfDialogViewConfig.BottomButtonConfig confirm = new WereWolfDialogViewConfig.BottomButtonConfig();
        confirm.text = WereWolfMessages.getString2(R.string.str_confirm);
        confirm.condition = new ArrayList<>();
        confirm.condition.add(0);
        confirm.single = true;
        confirm.action = action;
        confirm.enable = true;
        WereWolfDialogViewConfig.BottomButtonConfig cancel = new WereWolfDialogViewConfig.BottomButtonConfig();
        cancel.text = WereWolfMessages.getString2(R.string.str_cancel);
        cancel.action = "";
        cancel.enable = true;

        bottomConfig.buttons.add(cancel);
        bottomConfig.buttons.add(confirm);

        viewConfig.alives = alive;
        return viewConfig;
    }

    /**
     * Two fixed, non-selectable headers show the closest3 and farthest3 positions, in that order.
     * Both buttons share the action "speech_direction" and differ only in the direction field of
     * their JSON payload. No alives are set.
     */
    public static WereWolfDialogViewConfig createSpeechDirectionDialog(int closest3, int farthest3, int duration) {
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = OnlineStatusFormatter.getLocalizedString(R.string.choose_speech_direction);
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "headers";

        WereWolfDialogViewConfig.MiddleHeaderConfig leftHeader = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        leftHeader.select = false;
        leftHeader.position = closest3;
        WereWolfDialogViewConfig.MiddleHeaderConfig rightHeader = new WereWolfDialogViewConfig.MiddleHeaderConfig();
        rightHeader.select = false;
        rightHeader.position = farthest3;
        middleConfig.headers = new ArrayList<>();
        middleConfig.headers.add(leftHeader);
        middleConfig.headers.add(rightHeader);

        WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
        bottomConfig.type = "buttons";
        bottomConfig.buttons = new ArrayList<>();

        WereWolfDialogViewConfig.BottomButtonConfig leftConfig = new WereWolfDialogViewConfig.BottomButtonConfig();
        leftConfig.text = OnlineStatusFormatter.getLocalizedString(R.string.left_speech);
        leftConfig.enable = true;
        leftConfig.action = "speech_direction";
        leftConfig.payload = "{\"direction\":\"left\"}";
        bottomConfig.buttons.add(leftConfig);

        WereWolfDialogViewConfig.BottomButtonConfig rightConfig = new WereWolfDialogViewConfig.BottomButtonConfig();
        rightConfig.text = OnlineStatusFormatter.getLocalizedString(R.string.right_speech);
        rightConfig.enable = true;
        rightConfig.action = "speech_direction";
        rightConfig.payload = "{\"direction\":\"right\"}";
        bottomConfig.buttons.add(rightConfig);

        viewConfig.bottom = bottomConfig;

        return viewConfig;
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createFightResultDeathDialog(ServerActionFightAwayResult fightAwayResult, int duration) {
        // fightAwayResult must be non-null. Its death_info goes through the same per-entry filter
        // as night deaths, under the same title and icon.
        return createDeathInfoDialog(WereWolfMessages.getString2(R.string.werewolf_member_dead_normal),
                "ico_werewolf_dialog_view_death", "", fightAwayResult.death_info, duration);
    }

    //通用弹窗
    public static WereWolfDialogViewConfig createKnightFightResultDialog(ServerActionFightAwayResult fightAwayResult, int duration) {
        // Returns null for a null result or for null or empty death_info, so callers must handle a
        // missing dialog.
        if (fightAwayResult != null && fightAwayResult.death_info != null && !fightAwayResult.death_info.isEmpty()) {
            int knight = fightAwayResult.knight;
            int target = -1;
            // The loop takes the first entry that involves the knight, checking killer before
            // killed. The other side of that entry becomes the target. For example, knight 3 with
            // entries [{killer 7, killed 2}, {killer 5, killed 3}] skips the first entry and takes
            // target 5 from the second.
            for (DeathInfo.DeathInfoItem item : fightAwayResult.death_info) {
                if (item.killer == knight) {
                    target = item.killed;
                    break;
                }
                if (item.killed == knight) {
                    target = item.killer;
                    break;
                }
            }
            // Both ids must be zero or more. A negative knight, or no matching entry (target stays
            // -1), gives null; otherwise the markers are [knight, target], in that order.
            if (knight >= 0 && target >= 0) {// 两个人都有了
                return WereWolfDialogViewFactory.createImageDialog(WereWolfMessages.getString2(R.string.string_werewolf_game_over_role_status_fight_kill),
                        "ico_werewolf_dialog_view_knight_fight", "", Arrays.asList(knight, target), duration);
            }
        }
        return null;
    }

    //无分支无跳转弹窗 通用弹窗
    public static WereWolfDialogViewConfig createImageDialog(String title, String local, String remote, List<Integer> markers, int duration) {
        // The general image-and-markers builder: the middle part shows the image by local name and
        // remote URL, and the bottom part lists markers.
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = title;
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "image";
        WereWolfDialogViewConfig.MiddleImageConfig imageConfig = new WereWolfDialogViewConfig.MiddleImageConfig();
        imageConfig.local = local;
        imageConfig.remote = remote;
        middleConfig.image = imageConfig;

        // With null or empty markers, no bottom part is created and it keeps the default of a new
        // config. Otherwise each marker becomes one bottom header in list order, and duplicates
        // are kept.
        if (!CommonUtils.isCollectionEmpty(markers)) {
            WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
            viewConfig.bottom = bottomConfig;
            bottomConfig.type = "headers";
            bottomConfig.headers = new ArrayList<>();

            for (Integer marker : markers) {
                WereWolfDialogViewConfig.BottomHeaderConfig headerConfig = new WereWolfDialogViewConfig.BottomHeaderConfig();
                headerConfig.position = marker;
                viewConfig.bottom.headers.add(headerConfig);
            }
        }

        return viewConfig;
    }

    //通用弹窗  死亡列表的弹窗
    public static WereWolfDialogViewConfig createDeathInfoDialog(String title, String local, String remote, List<DeathInfo.DeathInfoItem> deathInfoItems, int duration) {
        WereWolfDialogViewConfig viewConfig = new WereWolfDialogViewConfig();

        WereWolfDialogViewConfig.TopConfig topConfig = new WereWolfDialogViewConfig.TopConfig();
        topConfig.duration = duration;
        topConfig.text = title;
        viewConfig.top = topConfig;

        WereWolfDialogViewConfig.MiddleConfig middleConfig = new WereWolfDialogViewConfig.MiddleConfig();
        viewConfig.middle = middleConfig;
        middleConfig.type = "image";
        WereWolfDialogViewConfig.MiddleImageConfig imageConfig = new WereWolfDialogViewConfig.MiddleImageConfig();
        imageConfig.local = local;
        imageConfig.remote = remote;
        middleConfig.image = imageConfig;

        // Same layout as createImageDialog, but each entry's position is chosen here. A dead entry
        // shows killed; otherwise a real_dead of zero or more shows real_dead; any other entry is
        // skipped. For example, entries [{dead, killed 2}, {not dead, real_dead 6}, {not dead,
        // real_dead -1}] give headers [2,6]. If every entry is skipped, the bottom part still
        // exists with an empty header list.
        if (!CommonUtils.isCollectionEmpty(deathInfoItems)) {
            WereWolfDialogViewConfig.BottomConfig bottomConfig = new WereWolfDialogViewConfig.BottomConfig();
            viewConfig.bottom = bottomConfig;
            bottomConfig.type = "headers";
            bottomConfig.headers = new ArrayList<>();

            for (DeathInfo.DeathInfoItem item : deathInfoItems) {
                if (item.dead) {
                    WereWolfDialogViewConfig.BottomHeaderConfig headerConfig = new WereWolfDialogViewConfig.BottomHeaderConfig();
                    headerConfig.position = item.killed;
                    viewConfig.bottom.headers.add(headerConfig);
                } else if (item.real_dead >= 0) {
                    WereWolfDialogViewConfig.BottomHeaderConfig headerConfig = new WereWolfDialogViewConfig.BottomHeaderConfig();
                    headerConfig.position = item.real_dead;
                    viewConfig.bottom.headers.add(headerConfig);
                }
            }
        }

        return viewConfig;
    }

    //无分支无跳转弹窗
    public static WereWolfDialogViewConfig createLinkSkillDialog(String title, int first, int second, int duration) {
        // The two linked players are shown as markers in argument order, first then second, under
        // the link-skill icon.
        return createImageDialog(title, "ico_werewolf_dialog_view_link_skill", "", Arrays.asList(first, second), duration);
    }
}
