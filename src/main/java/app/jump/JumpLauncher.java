/*
 * Contract for starting a jump from an activity to the target a ViewJumpAction describes, with
 * optional from and extra strings; the second overload also passes an arbitrary data object
 * through.
 */
package app.jump;

import android.app.Activity;

import com.qq.ac.android.bean.ViewJumpAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JumpLauncher {
   /**
    *  跳转接口，无透传字段入口
    */
   void startToJump(@NotNull Activity activity, @NotNull ViewJumpAction action, @Nullable String from, @Nullable String extra);

   /**
    * 跳转接口
    */
   void startToJump(@NotNull Activity activity, @NotNull ViewJumpAction action, @Nullable Object data, @Nullable String from, @Nullable String extra);
}
