/*
 * Holds one process-wide EmojiSpanFactory, which the getter returns as null until the setter runs.
 */
package component.bridge

object ComponentBusinessHolder {

    private var componentBusiness: EmojiSpanFactory? = null

    fun getComponentBusiness(): EmojiSpanFactory? {
        return componentBusiness
    }

    fun setComponentBusiness(iComponentBusiness: EmojiSpanFactory) {
        this.componentBusiness = iComponentBusiness
    }

}
