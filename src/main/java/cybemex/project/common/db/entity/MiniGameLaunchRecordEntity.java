package cybemex.project.common.db.entity;

/**
 * Launch description (json) of a mini game, per user and game type.
 * Stored by greenDAO (gen.MiniGameLaunchRecordEntityDao).
 */
public class MiniGameLaunchRecordEntity {
    private Long id;
    private String userId;
    private String game_type;
    private String game_launch_json;

    public MiniGameLaunchRecordEntity() {
    }

    public MiniGameLaunchRecordEntity(Long id, String userId, String game_type, String game_launch_json) {
        this.id = id;
        this.userId = userId;
        this.game_type = game_type;
        this.game_launch_json = game_launch_json;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGame_type() {
        return this.game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_launch_json() {
        return this.game_launch_json;
    }

    public void setGame_launch_json(String game_launch_json) {
        this.game_launch_json = game_launch_json;
    }
}
