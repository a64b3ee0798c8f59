/*
 * Exercises ComicBookDao against one mock comic book whose id is set to "mockId", checking the
 * favorite, bookshelf and read-before flags after each add or remove. Before each test setUp sets
 * the book's id, and afterwards tearDown calls clearData so rows written by one test do not carry
 * into the next. The tests expect getComicBookStatus to return null once a book holds none of the
 * flags, and a status with only the remaining flags otherwise.
 */
package com.qq.ac.android.db;

import android.test.AndroidTestCase;

import com.qq.ac.android.api.data.ComicBook;

public class ComicBookDaoTest extends AndroidTestCase {

    private ComicBookDao comicBookDao = ComicBookDao.getInstance();
    /**
     * One book object per test instance; only its id is set in setUp, and testComicWhenAdd also
     * sets its cover URL.
     */
    final ComicBook mockComicBook = new ComicBook();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mockComicBook.setId("mockId");
    }

    @Override
    protected void tearDown() throws Exception {
        // Clearing after every test is what lets each test assume an empty store at its start.
        comicBookDao.clearData();
        super.tearDown();
    }

    public void testStatus() {
        comicBookDao.addComicBook(mockComicBook, false);
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        // A book added with false still has a status, but all three flags are off, so adding alone
        // neither shelves, favorites nor marks it read.
        assertTrue(!status.isFavorite);
        assertTrue(!status.isInBookShelf);
        assertTrue(!status.isReadBefore);
    }

    public void testFavorite() {
        // No addComicBook call comes first, so this test expects addToFavorite to store the book
        // by itself.
        comicBookDao.addToFavorite(mockComicBook);
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        assertTrue(status.isFavorite);
        assertTrue(!status.isInBookShelf);
        assertTrue(!status.isReadBefore);

        comicBookDao.removeFromFavorite(mockComicBook.getId());
        // With favorite removed and no other flag set, the status is expected to be null rather
        // than all-false.
        assertNull(comicBookDao.getComicBookStatus(mockComicBook.getId()));
    }

    public void testBookShelf() {
        comicBookDao.addComicBook(mockComicBook, false);
        // addToBookShelf takes only the id, so the book is added on the line before.
        comicBookDao.addToBookShelf(mockComicBook.getId());
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        assertTrue(status.isInBookShelf);
        assertTrue(!status.isFavorite);
        assertTrue(!status.isReadBefore);

        comicBookDao.removeFromBookShelf(mockComicBook.getId());
        assertNull(comicBookDao.getComicBookStatus(mockComicBook.getId()));
    }

    public void testReadHistory() {
        comicBookDao.addToReadHistory(mockComicBook, "1", "chapterName", 0, false);
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        assertTrue(status.isReadBefore);
        assertTrue(!status.isInBookShelf);
        assertTrue(!status.isFavorite);
    }

    public void testCanDelete() {
        String bookId = mockComicBook.getId();
        comicBookDao.addComicBook(mockComicBook, false);
        comicBookDao.addToFavorite(mockComicBook);
        comicBookDao.addToBookShelf(mockComicBook.getId());
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(bookId);
        assertTrue(status.isInBookShelf);
        assertTrue(status.isFavorite);
        assertTrue(!status.isReadBefore);

        // Removing from the shelf while the book is still a favorite must keep the status; it
        // becomes null only after the favorite is also removed.
        comicBookDao.removeFromBookShelf(bookId);
        status = comicBookDao.getComicBookStatus(bookId);
        assertTrue(status.isFavorite);
        assertTrue(!status.isInBookShelf);
        assertTrue(!status.isReadBefore);

        comicBookDao.removeFromFavorite(bookId);
        assertNull(comicBookDao.getComicBookStatus(bookId));
    }

    public void testComicWhenAdd(){
        // The cover starts as null, so the final assertion shows that addToFavorite overwrote the
        // stored book instead of keeping the first insert.
        String coverUrl = mockComicBook.getCoverUrl();
        assertNull(coverUrl);

        comicBookDao.addComicBook(mockComicBook, false);
        comicBookDao.addToBookShelf(mockComicBook.getId());
        ComicBookDao.ComicStatus status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        assertTrue(status.isInBookShelf);
        assertTrue(!status.isFavorite);
        assertTrue(!status.isReadBefore);


        // The cover is changed on the in-memory object; the expectations that follow are that the
        // shelf flag survives and getComicBook returns the new cover.
        mockComicBook.setCoverUrl("newCoverUrl");
        comicBookDao.addToFavorite(mockComicBook);
        status = comicBookDao.getComicBookStatus(mockComicBook.getId());
        assertTrue(status.isFavorite);
        assertTrue(status.isInBookShelf);
        assertTrue(!status.isReadBefore);

        assertEquals("newCoverUrl", comicBookDao.getComicBook(mockComicBook.getId()).getCoverUrl());
    }
}
