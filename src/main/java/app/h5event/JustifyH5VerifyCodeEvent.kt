package app.h5event

//H5 验证码验证结果事件
data class JustifyH5VerifyCodeEvent(val verifyCode: HashMap<String, String>)
