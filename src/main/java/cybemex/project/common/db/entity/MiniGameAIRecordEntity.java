/*
 * Holds one user's record for a mini-game type: the AI level and current winning streak, plus the
 * user token and two free extension strings. The no-arg constructor supplies starting values, and
 * the full constructor copies every column including the id.
 */
package cybemex.project.common.db.entity;

public class MiniGameAIRecordEntity {

    /**
     * Boxed so it can stay null until a value is assigned.
     */
    private Long id;
    private String user_id;
    private String user_token;
    private String game_type;
    private int ai_level;
    private int winning_streak;


    @Override
    public String toString() {
        // Omits id, user_token and both extension fields, so the logged text leaves the token out.
        return "MiniGameAIRecordEntity{" +
                "user_id='" + user_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", ai_level=" + ai_level +
                ", winning_streak=" + winning_streak +
                '}';
    }

    public MiniGameAIRecordEntity() {
        // A new record starts at ai_level -1 rather than the int default of 0, with a streak of 0.
        ai_level = -1;
        winning_streak = 0;
    }
    private String extra1;// 拓展字段1
    private String extra2;// 拓展字段2

    /**
     * Assigns every field verbatim with no checks, so a null id or negative level passes through
     * unchanged.
     */
    public MiniGameAIRecordEntity(Long id, String user_id, String user_token,
            String game_type, int ai_level, int winning_streak, String extra1,
            String extra2) {
        this.id = id;
        this.user_id = user_id;
        this.user_token = user_token;
        this.game_type = game_type;
        this.ai_level = ai_level;
        this.winning_streak = winning_streak;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public int getAi_level() {
        return this.ai_level;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getGame_type() {
        return this.game_type;
    }

    public Long getId() {
        return this.id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_token() {
        return this.user_token;
    }

    public int getWinning_streak() {
        return this.winning_streak;
    }

    public void setAi_level(int ai_level) {
        this.ai_level = ai_level;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setWinning_streak(int winning_streak) {
        this.winning_streak = winning_streak;
    }
}
