/*
 * Carries whether to show a club experience card, a message and that card.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.reader.comic.data.bean.PicDetail

class ClubExperienceEvent(val showCard: Boolean, val message: String, val info: PicDetail.ClubExperienceCard)
