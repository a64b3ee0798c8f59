/*
 * A debug screen that fills a vertical RecyclerView with a fixed list of long-picture items parsed
 * from inline JSON. onCreate wires the views and the adapter, then loads once. The start button
 * reloads the same list, and the other button only calls CacheCleaner.INSTANCE.clearCacheFiles.
 * That cleaner is also called before every load and again in onDestroy. The activity finishes
 * itself whenever it pauses, so returning to it always goes through onCreate again.
 */
package com.qq.ac.android.reader.comic

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.ActivityComicReaderDebugBinding
import com.qq.ac.android.library.manager.CacheCleaner
import com.qq.ac.android.longpic.delegate.LongPicDelegate
import com.qq.ac.android.longpic.fromAttaches
import com.qq.ac.android.utils.JsonUtils
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class ComicReaderDebugActivity: AppCompatActivity() {
    companion object
    private lateinit var editTextComicId: EditText
    private lateinit var editTextChapterId: EditText
    private lateinit var editTextSeqNo: EditText
    private lateinit var btnStart: Button
    private lateinit var binding: ActivityComicReaderDebugBinding
    /**
     * The adapter is created with the activity, so it exists before onCreate registers its type.
     * Each load replaces its whole item list.
     */
    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComicReaderDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These views come from the layout just set as content, the same tree that binding holds,
        // so both ways of reaching views refer to the same widgets.
        editTextComicId = findViewById(ViewIds.edit_text_comic_id)
        editTextChapterId = findViewById(ViewIds.edit_text_chapter_id)
        editTextSeqNo = findViewById(ViewIds.edit_text_seq_no)

        btnStart = findViewById(ViewIds.btn_start)
        btnStart.setOnClickListener {
            onStartClick(it)
        }

        binding.btnEvroVik.setOnClickListener {
            onEvroVikClick(it)
        }

        // Only RegionDecodeData is registered, so every item given to the adapter must be of that type or
        // binding fails.
        adapter.register(RegionDecodeData::class.java, LongPicDelegate({ }))
        // The list is vertical and not reversed, so the last item is at the bottom, where the
        // scroll in loadChapterImages heads.
        binding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.adapter = adapter

        // Loading here puts the list on screen without waiting for the start button.
        loadChapterImages()
    }

    private fun onStartClick(view: View){
        loadChapterImages()
    }

    private fun onEvroVikClick(view: View) {
        CacheCleaner.INSTANCE.clearCacheFiles()
    }

    private fun loadChapterImages() {
        // Each load, from onCreate or the start button, calls the cleaner first, before the list
        // is rebuilt.
        CacheCleaner.INSTANCE.clearCacheFiles()
        // The 20 entries give each picture a URL plus width and height, and mix shapes on purpose:
        // portrait 1182x2010, landscape 8000x6000, wide 3120x1440 and tall 1440x6042.
        val list = JsonUtils.fromJson("""
[
  {
    "pic_url": "https://img.example/comic/0/12_16_56_d13d651764d4fadd3c3d7040eca94c11.jpg/0?tp=sharp",
    "width": 1182,
    "height": 2010
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_7bbc6e25fdb6e620dd067b4058523c85.jpg/0?tp=sharp",
    "width": 1440,
    "height": 3120
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_f2fe78064248f1fea448dfb08c2876b3.jpg/0?tp=sharp",
    "width": 3000,
    "height": 4000
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_e463aef2cdeafef7fed11eee682d2860.jpg/0?tp=sharp",
    "width": 1440,
    "height": 3120
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_8a54711f17b736641aac39b9689d99e8.jpg/0?tp=sharp",
    "width": 1182,
    "height": 2010
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_3a66ee823d171361451e27733537c58c.jpg/0?tp=sharp",
    "width": 1440,
    "height": 3120
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_2191c9f6677ad6907430df3dc4aa11e1.jpg/0?tp=sharp",
    "width": 1440,
    "height": 3120
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_7964388dfd5981858d140420240ed7b1.jpg/0?tp=sharp",
    "width": 8000,
    "height": 6000
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_7051a98aa8381001c28fb47ad35a13f7.jpg/0?tp=sharp",
    "width": 4000,
    "height": 1824
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_efaa0d3268b1a9d44cfa6815f4c89c50.jpg/0?tp=sharp",
    "width": 4000,
    "height": 3000
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_125ad9d2d2d4997f3e1c5c2974ac6d2f.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_33f88e7d6b1bda1f723ddf16bcf35f40.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_1c54314590cf988f1e6592711c7b5f9b.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_b6b84e2b584ff7e7d9404e321256e002.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_78743f7b78d589a290c2f9e18852ca7d.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_2b911655c60acd608d4f3a5addd226af.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_ca0c055ece6f16c6d5963efe05a838a8.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_f44adf5ebd882b1b346b4554cca3fb7a.jpg/0?tp=sharp",
    "width": 3120,
    "height": 1440
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_72f7856d65c6da8cd9a1fe30fe42cbcc.jpg/0?tp=sharp",
    "width": 1440,
    "height": 6042
  },
  {
    "pic_url": "https://img.example/comic/0/12_16_56_db6643acbdb61c73c521ff63c5981fd2.jpg/0?tp=sharp",
    "width": 1440,
    "height": 5524
  }
]""".trimIndent(), Array<Topic.Attach>::class.java)
        // fromAttaches turns the parsed attaches into the adapter's items. These must be
        // RegionDecodeData to match the one registered delegate.
        val items = list.toList().fromAttaches()
        // Setting items only swaps the list and does not redraw it, so notifyDataSetChanged is
        // needed for the RecyclerView to rebind.
        adapter.items = items
        adapter.notifyDataSetChanged()
        // A smooth scroll to the last position passes through the items in between, so each one is
        // laid out and bound on the way down.
        binding.recyclerview.smoothScrollToPosition(items.size-1)
        binding.recyclerview.postDelayed({
            doNothing()
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        CacheCleaner.INSTANCE.clearCacheFiles()
    }

    /**
     * Any pause, such as another screen opening or the app going to the background, ends this
     * activity instead of keeping it in the back stack.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    private fun doNothing() {
        return
    }

    /**
     * Each user interaction is reported to SilentCallMonitor before the default handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
