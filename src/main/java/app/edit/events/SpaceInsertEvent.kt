/*
 * Recognizes a typed space. The init block calls c, then passes two InsertOperation and two
 * EditResult items to a. g accepts a sequence of length d().size whose text grew by one with a
 * space just past the first selection. b returns one EditResult with a single space inserted where
 * the first and last texts first differ.
 */
package app.edit.events

import app.edit.model.SequenceItem
import app.edit.model.TextContent
import app.edit.operation.EditResult
import app.edit.operation.InsertOperation
import org.apache.commons.lang3.StringUtils
import org.wordpress.aztec.watchers.event.sequence.EventSequence
import org.wordpress.aztec.watchers.event.sequence.UserOperationEvent

class SpaceInsertEvent : UserOperationEvent() {

    /**
     * spaceChar is used for matching in g and spaceText for inserting in b, so both must hold the
     * same character.
     */
    private val spaceChar = ' '
    private val spaceText = " "

    init {
        val insert1 = InsertOperation.InsertOperationBuilder().build()
        val insert2 = InsertOperation.InsertOperationBuilder().build()
        val dummyResult1 = EditResult.EditResultBuilder().build()
        val dummyResult2 = EditResult.EditResultBuilder().build()
        c()
        a(insert1)
        a(insert2)
        a(dummyResult1)
        a(dummyResult2)
    }

    override fun b(sequence: EventSequence<SequenceItem>): SequenceItem {
        val resultBuilder = EditResult.EditResultBuilder()
        val first = sequence.first()
        val last = sequence[sequence.size - 1]

        val resultText = first.selection.text
        // For example, selection text "ab" and final text "a b" first differ at index 1, so one
        // space goes there, and the result gets position 1 and a count of 1.
        val appliedOperationPosition = StringUtils.indexOfDifference(resultText,
                last.content.text)

        resultText?.insert(appliedOperationPosition, spaceText)
        resultBuilder.setContent(TextContent(resultText))

        val result = resultBuilder
                .build()
        result.position = appliedOperationPosition
        result.count = 1
        return result
    }

    override fun g(sequence: EventSequence<SequenceItem>): ObservedOperationResultType {
        if (d().size == sequence.size) {
            val listIterator = h(sequence)
            if (!listIterator) {
                return ObservedOperationResultType.SEQUENCE_NOT_FOUND
            } else {
                // text got bigger on 1 letter, so we can expect inserted space is on position + length
                val first = sequence.first()
                val last = sequence.last()
                val textLength = first.selection.previousText?.length

                if (textLength == last.content.text!!.length - 1) {
                    val firstSelection = first.selection
                    // The space is expected just past the selected range; position 2 with length 3
                    // puts it at index 5.
                    val spaceIndex = firstSelection.position + firstSelection.length
                    val spaceWasInserted = last.content.text!![spaceIndex] == spaceChar
                    if (spaceWasInserted) {
                        // If e(firstSelection) is true the match is SEQUENCE_FOUND_CLEAR_QUEUE,
                        // otherwise it is SEQUENCE_FOUND; a non-space character falls through to
                        // SEQUENCE_NOT_FOUND.
                        val potentialDeadEndFound = e(firstSelection)
                        return if (potentialDeadEndFound) ObservedOperationResultType
                                .SEQUENCE_FOUND_CLEAR_QUEUE
                        else ObservedOperationResultType.SEQUENCE_FOUND
                    }
                }
            }
        }
        return ObservedOperationResultType.SEQUENCE_NOT_FOUND
    }
}
