/*
 * Holds the UploadController passed to init; only init can set it, and reading it earlier throws.
 */
package app.richeditor

/**
 * 保存设置的业务实现提供外部调用的方法
 */
object RichEditorBusinessHolder {

    lateinit var iRichEditorBusiness: UploadController
        private set

    fun init(iRichEditorBusiness: UploadController) {
        this.iRichEditorBusiness = iRichEditorBusiness
    }
}
