package app.identity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 提供设备相关的身份信息，包括设备标识与用户标识。
 */
public interface DeviceIdentity {

    /**
     * 获取当前设备的唯一标识。
     *
     * @return 设备标识（deviceId）
     */
    @NotNull
    String getDeviceId();

    /**
     * 获取当前用户的唯一标识。
     *
     * @return 用户标识（userId），可能为 {@code null}
     */
    @Nullable
    String getUserId();
}
