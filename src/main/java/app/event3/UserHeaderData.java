package app.event3;

import java.util.List;

/**
 * Posted on the event bus after a topic reward: the topic's id (nickname), the number given
 * (level), the backers' avatars (userHeader) and the topic host's uin (badge).
 */
public class UserHeaderData {
    private final String nickname;
    private final int level;
    private final List<String> userHeader;
    private final String badge;

    public UserHeaderData(String nickname, int level, List<String> userHeader, String badge) {
        this.nickname = nickname;
        this.level = level;
        this.userHeader = userHeader;
        this.badge = badge;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public List<String> getUserHeader() {
        return userHeader;
    }

    public String getBadge() {
        return badge;
    }
}
