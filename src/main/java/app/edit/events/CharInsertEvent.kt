/*
 * The init block calls c, then passes an insert, a delete and an EditResult item to a. g accepts a
 * sequence of length d().size only if its final text is as long as the first item's previous text
 * and the second item inserted i_2.n.g(). b returns one EditResult with i_2.n.h() inserted at the
 * first selection's position and a count of 1.
 */
package app.edit.events

import app.edit.model.SequenceItem
import app.edit.model.TextContent
import app.edit.operation.DeleteOperation
import app.edit.operation.EditResult
import app.edit.operation.InsertOperation
import org.wordpress.aztec.i_2
import org.wordpress.aztec.watchers.event.sequence.EventSequence
import org.wordpress.aztec.watchers.event.sequence.UserOperationEvent

class CharInsertEvent : UserOperationEvent() {

    init {
        val insert = InsertOperation.InsertOperationBuilder().build()
        val delete = DeleteOperation.DeleteOperationBuilder().build()
        val dummyResult = EditResult.EditResultBuilder().build()
        c()
        a(insert)
        a(delete)
        a(dummyResult)
    }

    override fun b(sequence: EventSequence<SequenceItem>): SequenceItem {
        val resultBuilder = EditResult.EditResultBuilder()
        val first = sequence.first()
        val content = first.selection.text
        // The position comes straight from the first selection, not from comparing the first and
        // last texts as the other events do.
        val appliedOperationPosition = first.selection.position
        content?.insert(appliedOperationPosition, i_2.n.h())
        resultBuilder.setContent(TextContent(content))
        val dummyResult = resultBuilder
                .build()
        dummyResult.position = appliedOperationPosition
        dummyResult.count = 1
        return dummyResult
    }

    override fun g(sequence: EventSequence<SequenceItem>): ObservedOperationResultType {
        if (d().size == sequence.size) {
            val listIterator = h(sequence)
            if (!listIterator) {
                return ObservedOperationResultType.SEQUENCE_NOT_FOUND
            } else {
                // text length is unchanged and the expected char sits at the inserted position
                val first = sequence.first()
                val last = sequence.last()
                val second = sequence[1]
                val textLength = first.selection.previousText?.length
                // The lengths must match exactly, for example 5 characters before and 5 after; a
                // null previousText never equals the final length.
                if (textLength == last.content.text!!.length) {
                    // The checked character is taken from the second item's own inserted text at
                    // its own index, not from the final content.
                    val newCharacter = second.inserted.text!![second.inserted.index]

                    if (newCharacter == i_2.n.g())
                        return ObservedOperationResultType.SEQUENCE_FOUND
                }
            }
        }
        return ObservedOperationResultType.SEQUENCE_NOT_FOUND
    }
}
