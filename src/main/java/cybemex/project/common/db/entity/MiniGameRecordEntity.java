/*
 * Holds one saved mini-game result for a user: the record id, game type, time spent and score
 * value, plus the user token and two extension strings. It has no behaviour beyond accessors,
 * toString and two constructors.
 */
package cybemex.project.common.db.entity;

public class MiniGameRecordEntity {

    /**
     * Boxed so it can be null before an id is assigned, unlike the primitive time and score
     * fields.
     */
    private Long id;
    private String userId;
    private String userToken;
    private String gameRecordId;
    private String gameType;
    /**
     * Both long fields default to 0 through the empty constructor, so an unset time or score reads
     * as 0 rather than as missing.
     */
    private long gameCostTime;
    private long gameScoreRecordValue;

    @Override
    public String toString() {
        // Unlike the AI record, this includes userToken in the text, but it leaves out id and both
        // extension fields.
        return "MiniGameRecordEntity{" +
                "userId='" + userId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", gameRecordId='" + gameRecordId + '\'' +
                ", gameType='" + gameType + '\'' +
                ", gameCostTime=" + gameCostTime +
                ", gameScoreRecordValue=" + gameScoreRecordValue +
                '}';
    }

    /**
     * Leaves every field at its Java default: null references, and 0 for the two long values.
     */
    public MiniGameRecordEntity() {

    }

    private String extraData1;// 拓展字段1
    private String extraData2;// 拓展字段2

    /**
     * Copies all nine values in declaration order, with extraData1 and extraData2 last. Because
     * time and score are both long, passing them in the wrong order swaps them with no compile
     * error.
     */
    public MiniGameRecordEntity(Long id, String userId, String userToken,
            String gameRecordId, String gameType, long gameCostTime,
            long gameScoreRecordValue, String extraData1, String extraData2) {
        this.id = id;
        this.userId = userId;
        this.userToken = userToken;
        this.gameRecordId = gameRecordId;
        this.gameType = gameType;
        this.gameCostTime = gameCostTime;
        this.gameScoreRecordValue = gameScoreRecordValue;
        this.extraData1 = extraData1;
        this.extraData2 = extraData2;
    }

    public String getExtraData1() {
        return this.extraData1;
    }

    public String getExtraData2() {
        return this.extraData2;
    }

    public long getGameCostTime() {
        return this.gameCostTime;
    }

    public String getGameRecordId() {
        return this.gameRecordId;
    }

    public long getGameScoreRecordValue() {
        return this.gameScoreRecordValue;
    }

    public String getGameType() {
        return this.gameType;
    }

    public Long getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setExtraData1(String extraData1) {
        this.extraData1 = extraData1;
    }

    public void setExtraData2(String extraData2) {
        this.extraData2 = extraData2;
    }

    public void setGameCostTime(long gameCostTime) {
        this.gameCostTime = gameCostTime;
    }

    public void setGameRecordId(String gameRecordId) {
        this.gameRecordId = gameRecordId;
    }

    public void setGameScoreRecordValue(long gameScoreRecordValue) {
        this.gameScoreRecordValue = gameScoreRecordValue;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
