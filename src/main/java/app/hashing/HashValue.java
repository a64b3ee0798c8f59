package app.hashing;

import org.jetbrains.annotations.NotNull;

/**
 * Hash Value描述
 */
public interface HashValue {

    /**
     * 获取Hash值
     */
    @NotNull
    String getValue();
}
