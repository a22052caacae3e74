/*
 * Mutable data holder for a user card. The constructor sets userId and nickname, and every field
 * has a plain getter and setter.
 */
package user.card;

public class UserCard {

    /**
     * Fields are public, so direct assignment and the setters change the same state; no setter
     * validates its value or rejects null.
     */
    public String tagLabel;
    public String note;
    public String nickname;
    public String summary;
    public String createdAt;
    public String status;
    public String userId;
    public String imageUrl;

    /**
     * Only userId and nickname are set here. tagLabel, note, summary, createdAt, status and
     * imageUrl stay null until they are assigned.
     */
    public UserCard(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getNote() {
        return note;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }
}
