/*
 * Copies data between model types, each method building a new target object and filling it field
 * by field. Room user items become PersonalData or member data, server message and response events
 * become VoiceMessageBean, and prepare-sing beans and MusicInfo become order songs. A square audio
 * feed is flattened into a MusicInfo list, and MusicInfo converts both ways with the
 * MusicDataEntity row. Apart from its inputs, the code reads only GlobalUserState,
 * PersonalDataHolder and MusicState.
 */
package cybemex.project.voice.utils;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerMessageEventOver;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.ServerResponseEventOver;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.MusicInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import music.MusicState;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.raltafen.model.FMSquareAudios;

public final class TransferClassHelper {


    /**
     * Fields not copied keep PersonalData's defaults.
     */
    public static PersonalData EnterRoomItem2PersonalData(@Nonnull EnterRoomResult.EnterRoomUserItem userItem) {
        PersonalData data = new PersonalData();
        data.setUserId(userItem.id);
        data.setUserName(userItem.name);
        data.setOut(userItem.isOut);
        data.setUserSex(userItem.sex);
        data.setSelfPosition(userItem.position);
        data.setOffline(userItem.is_disconnected);
        data.setPrepared(userItem.prepared);
        data.setSpeaking(userItem.speaking);
        data.setImageUrl(userItem.avatar);
        data.setCanSpeak(userItem.canSpeak);
        // The state string drives two flags: "limit" sets ban mic, "free" sets free style, and any
        // other value or null leaves both false.
        data.setBanMic(TextUtils.equals("limit", userItem.state));
        data.setFreeStyle(TextUtils.equals("free", userItem.state));
        data.setUid(userItem.uid);
        return data;
    }

    public static RoomMember.RoomMemberData EnterRoomUser2GameMemberData(@Nonnull EnterRoomResult.EnterRoomUserItem userItem) {
        RoomMember.RoomMemberData data = new RoomMember.RoomMemberData();
        data.uid = userItem.uid;
        data.userId = userItem.id;
        data.userName = userItem.name;
        data.userSex = userItem.sex;
        data.position = userItem.position;
        // The int level becomes text; for example, 12 becomes "12".
        data.userLevel = String.valueOf(userItem.level);
        data.userImage = userItem.avatar;
        return data;
    }

    /**
     * The four event converters copy the same five fields, and the last argument is true for the
     * two message events and false for the two response events.
     */
    public static VoiceMessageBean ServerMessage2VoiceMessage(@Nonnull ServerMessageEvent event) {
        VoiceMessageBean message = new VoiceMessageBean(event.code, event.msg_id, event.type,
                event.payload, event.message, true);
        return message;
    }

    public static VoiceMessageBean ServerMessageOver2VoiceMessage(@Nonnull ServerMessageEventOver event) {
        VoiceMessageBean message = new VoiceMessageBean(event.code, event.msg_id, event.type,
                event.payload, event.message, true);
        return message;
    }

    public static VoiceMessageBean ServerResponse2VoiceMessage(@Nonnull ServerResponseEvent event) {
        VoiceMessageBean message = new VoiceMessageBean(event.code, event.msg_id, event.type,
                event.payload, event.message, false);
        return message;
    }

    public static VoiceMessageBean ServerResponseOver2VoiceMessage(@Nonnull ServerResponseEventOver event) {
        VoiceMessageBean message = new VoiceMessageBean(event.code, event.msg_id, event.type,
                event.payload, event.message, false);
        return message;
    }

    /**
     * An empty MusicOrderSong comes back when the bean holds no song, never null, but data itself
     * must not be null because getSong is called on it.
     */
    public static MusicOrderSong MusicPrepareSong2MusicOrderSong(PrepareSingBean data) {
        MusicOrderSong song = new MusicOrderSong();
        PrepareSingBean.PrepareSong datas = data.getSong();
        if (datas != null) {
            song = MusicPrepareSong2MusicOrderSong(datas);
        }
        return song;
    }

    /**
     * Booker fields fill orderId, order and orderImg, orderPosition keeps its default, and a null
     * input yields an empty song.
     */
    public static MusicOrderSong MusicPrepareSong2MusicOrderSong(PrepareSingBean.PrepareSong data) {
        MusicOrderSong song = new MusicOrderSong();
        if (data != null) {
            song.id = data.getMusic_id();
            song.orderId = data.getBooker();
            song.headImg = data.getImg();
            song.author = data.getAuthor_name();
            song.songName = data.getSong_name();
            song.lyricUrl = data.getLyric_url();
            song.playUrl = data.getPlay_url();
            song.order = data.getBooker_name();
            song.orderImg = data.getBooker_avatar();
        }
        return song;
    }

    /**
     * Only the song fields come from data. The orderer is the current user from GlobalUserState,
     * and the seat from PersonalDataHolder is read without a null check, so personal data must
     * exist.
     */
    public static MusicOrderSong MusicDataEntity2MusicOrderSong(MusicInfo data) {
        MusicOrderSong song = new MusicOrderSong();
        song.id = data.getId();
        song.headImg = data.getImg();
        song.author = data.getAuthor_name();
        song.songName = data.getSong_name();
        song.order = GlobalUserState.getGlobalState().getUserName();
        song.orderId = GlobalUserState.getGlobalState().getUserId();
        song.orderPosition = PersonalDataHolder.getPersonalData().getSelfPosition();
        song.lyricUrl = data.getLyric_url();
        song.playUrl = data.getPlay_url();
        song.orderImg = GlobalUserState.getGlobalState().getUserIcon();
        return song;
    }

    /**
     * Each feed entry may hold several audios, and each one becomes its own MusicInfo with the
     * entry's poster name as author, or "" when there is no poster. Null or empty input, null
     * entries and entries without audios add nothing, so the result is never null.
     */
    public static List<MusicInfo> SquareDataToMusicInfo(FMSquareAudios audios) {
        List<MusicInfo> data = new ArrayList<>();
        if (audios == null || audios.datas == null || audios.datas.isEmpty()) {
            return data;
        }
        for (FMSquareAudios.SquareAudio squareAudio : audios.datas) {
            if (squareAudio != null) {
                String author = "";
                if (squareAudio.poster != null) {
                    author = squareAudio.poster.name;
                }
                if (squareAudio.showed != null) {
                    int showed_to = squareAudio.showed.showed_to;
                }
                if (squareAudio.audios != null && !squareAudio.audios.isEmpty()) {
                    for (FMSquareAudios.Audio audio : squareAudio.audios) {
                        MusicInfo musicInfo = new MusicInfo();
                        musicInfo.setId(audio.song_id);
                        musicInfo.setSong_name(audio.song_name);
                        musicInfo.setAuthor_name(author);
                        musicInfo.setFilesize(audio.size);
                        // Length is multiplied by 1000; for example, 215 is stored as 215000.
                        musicInfo.setTimelength(audio.length * 1000);
                        // Every item gets the current global MusicState state, whatever its own.
                        musicInfo.setState(MusicState.instance.getState());
                        musicInfo.setImg(audio.default_img);
                        musicInfo.setPlay_url(audio.url);
                        // The item is added before its create time is parsed, so a parse failure
                        // leaves it in the list with no create time set.
                        data.add(musicInfo);
                        String datestr = squareAudio.created_at;
                        // Turns each "Z" into " UTC" so the text has the space and zone field that
                        // the pattern below expects.
                        datestr = datestr.replace("Z", " UTC");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                        try {
                            Date date = format.parse(datestr);
                            musicInfo.setCreate_time(date.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return data;
    }

    /** The music library's song as a row of the music stock (the fields both hold). */
    public static cybemex.project.music.daoentity.MusicDataEntity MusicInfoToMusicData(MusicInfo info) {
        // A null input gives null rather than an empty row.
        if (info == null) {
            return null;
        }
        cybemex.project.music.daoentity.MusicDataEntity data = new cybemex.project.music.daoentity.MusicDataEntity();
        data.setId(info.getId());
        // onlyId comes from obtainOnlyId, and MusicDataToMusicInfo does not copy it back.
        data.setOnlyId(info.obtainOnlyId());
        data.setSong_name(info.getSong_name());
        data.setAuthor_name(info.getAuthor_name());
        data.setImg(info.getImg());
        data.setPlay_url(info.getPlay_url());
        data.setLyric_url(info.getLyric_url());
        data.setFilesize(info.getFilesize());
        // Timelength is stored as decimal text; for example, 215000 becomes "215000", and
        // MusicDataToMusicInfo parses it back.
        data.setTimelength(String.valueOf(info.getTimelength()));
        data.setBitrate(info.getBitrate());
        data.setMusic_type(info.getMusic_type());
        data.setLyrics(info.getLyrics());
        data.setLocalPath(info.getLocalPath());
        data.setProgress(info.getProgress());
        data.setState(info.getState());
        data.setCreate_time(info.getCreate_time());
        return data;
    }

    /** A row of the music stock as the music library's song (the fields both hold). */
    public static MusicInfo MusicDataToMusicInfo(cybemex.project.music.daoentity.MusicDataEntity data) {
        if (data == null) {
            return null;
        }
        MusicInfo info = new MusicInfo();
        info.setId(data.getId());
        info.setSong_name(data.getSong_name());
        info.setAuthor_name(data.getAuthor_name());
        info.setImg(data.getImg());
        info.setPlay_url(data.getPlay_url());
        info.setLyric_url(data.getLyric_url());
        info.setFilesize(data.getFilesize());
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so those cases become 0.
            info.setTimelength(Integer.parseInt(data.getTimelength()));
        } catch (NumberFormatException e) {
            info.setTimelength(0);
        }
        info.setBitrate(data.getBitrate());
        info.setMusic_type(data.getMusic_type());
        info.setLyrics(data.getLyrics());
        info.setLocalPath(data.getLocalPath());
        info.setProgress(data.getProgress());
        info.setState(data.getState());
        info.setCreate_time(data.getCreate_time());
        return info;
    }
}
