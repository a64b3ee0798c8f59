/*
 * Process-wide holder for one EmojiSpanBuilder; it is null until setComponent is called, and each
 * call replaces the previous one.
 */
package app.component

object ComponentBusinessHolder {

    var component: EmojiSpanBuilder? = null
        private set

    fun setComponent(iComponentBusiness: EmojiSpanBuilder) {
        component = iComponentBusiness
    }


}
