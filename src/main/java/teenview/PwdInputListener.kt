package teenview

/**
 * A teen password page as TeenPwdPresenter sees it: the server accepted the password (set, checked
 * or changed), or refused it, with the server's message when there is one.
 */
interface PwdInputListener {
    fun onSuccess()

    fun onFail(msg: String? = null)
}
