/*
 * The init block calls c, then passes one InsertOperation and two EditResult items, in that order,
 * to a. g accepts a recorded EventSequence only if it has as many items as d() and the text grew
 * by exactly one character equal to i_2.n.g() at the first selection's position. b then builds one
 * EditResult from the first and last items of the sequence.
 */
package app.edit.events

import app.edit.model.SequenceItem
import app.edit.model.TextContent
import app.edit.operation.EditResult
import app.edit.operation.InsertOperation
import org.apache.commons.lang3.StringUtils
import org.wordpress.aztec.i_2
import org.wordpress.aztec.watchers.event.sequence.EventSequence
import org.wordpress.aztec.watchers.event.sequence.UserOperationEvent

class CharInsertDeleteEvent : UserOperationEvent() {

    init {
        val insert = InsertOperation.InsertOperationBuilder().build()
        val delete1 = EditResult.EditResultBuilder().build()
        val delete2 = EditResult.EditResultBuilder().build()
        c()
        a(insert)
        a(delete1)
        a(delete2)
    }

    override fun b(sequence: EventSequence<SequenceItem>): SequenceItem {
        val resultBuilder = EditResult.EditResultBuilder()
        val first = sequence.first()
        val last = sequence[sequence.size - 1]

        val resultText = first.selection.text
        // indexOfDifference gives the first index where the two texts differ, or -1 when they are
        // equal; for "ab" against "aXb" it returns 1, so the insertion lands at index 1.
        val appliedOperationPosition = StringUtils.indexOfDifference(resultText,
                last.content.text)

        // The inserted text is i_2.n.h(), not the character read from the sequence. The ?. call
        // skips the insert when the text is null, but the result still gets the position and a
        // count of 1.
        resultText?.insert(appliedOperationPosition, i_2.n.h())
        resultBuilder.setContent(TextContent(resultText))

        val dummyResult = resultBuilder
                .build()
        dummyResult.position = appliedOperationPosition
        dummyResult.count = 1
        return dummyResult
    }

    override fun g(sequence: EventSequence<SequenceItem>): ObservedOperationResultType {
        // Only sequences whose length equals d().size are examined; any other length gives
        // SEQUENCE_NOT_FOUND.
        if (d().size == sequence.size) {
            val listIterator = h(sequence)
            if (!listIterator) {
                return ObservedOperationResultType.SEQUENCE_NOT_FOUND
            } else {
                // text got bigger on 1 letter and new char have gone to that shifted position.
                val first = sequence.first()
                val last = sequence.last()

                val textLength = first.selection.previousText?.length
                // The final text must be exactly one longer than the first item's previous text,
                // for example 5 before and 6 after; a null previousText never matches.
                if (textLength == last.content.text!!.length - 1) {
                    val firstSelection = first.selection
                    val newCharIndex = firstSelection.position

                    // The new character is read at the first selection's position in the final
                    // text, so the insertion is expected at the cursor where the sequence began.
                    val newCharacter = last.content.text!![newCharIndex]

                    // A different character falls through to SEQUENCE_NOT_FOUND; on a match,
                    // e(firstSelection) decides between SEQUENCE_FOUND_CLEAR_QUEUE and
                    // SEQUENCE_FOUND.
                    if (newCharacter == i_2.n.g())
                        return if (e(firstSelection))
                            ObservedOperationResultType.SEQUENCE_FOUND_CLEAR_QUEUE else
                            ObservedOperationResultType.SEQUENCE_FOUND
                }
            }
        }
        return ObservedOperationResultType.SEQUENCE_NOT_FOUND
    }
}
