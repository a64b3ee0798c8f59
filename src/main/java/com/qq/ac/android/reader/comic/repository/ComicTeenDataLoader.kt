package com.qq.ac.android.reader.comic.repository

import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel

/**
 * The loader picked while teen mode is on. It loads the way ComicDataLoader does: the teen
 * picture request is chosen by ComicReaderRepository itself, from TeenManager.isTeenMode().
 */
class ComicTeenDataLoader(viewModel: ComicReaderViewModel) : ComicDataLoader(viewModel)
