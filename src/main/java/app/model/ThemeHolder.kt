/*
 * Holds one Theme in a read-only property.
 */
package app.model

import com.qq.ac.android.decoration.netapi.data.Theme

class ThemeHolder(val data: Theme)
