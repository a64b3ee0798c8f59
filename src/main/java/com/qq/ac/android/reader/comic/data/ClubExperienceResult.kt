/*
 * Carries a success flag, a message and the club experience card.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.reader.comic.data.bean.PicDetail

class ClubExperienceResult(val success: Boolean, val message: String, val info: PicDetail.ClubExperienceCard) {

}
