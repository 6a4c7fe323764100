/*
 * Lets a user register a mobile number, plus optional tags, for the merchant name passed in the
 * intent extras. On creation it shows a loading panel while the repository fetches the tags, then
 * either reveals the mobile input or shows the error and closes. A valid number leads to the tag
 * panel, or straight to submit when the loaded list is empty. submit sends the number with the
 * checked tag ids and fills a result panel. The tags list is the state shared between loading, the
 * adapter and submit.
 */
package com.selmetix.customerclub

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.snackbar.Snackbar
import com.selmetix.customerclub.adapter.TagsAdapter
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.model.TagsResultModel
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.databinding.ActivityMobileBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MobileActivity : Hilt_MobileActivity() {

    lateinit var binding: ActivityMobileBinding

    @Inject
    lateinit var repository: DirectRepository
    @Inject
    lateinit var dataStoreManager: DataStoreManager
    lateinit var countDownTimer: CountDownTimer
    /**
     * Filled only by a successful tag load; submit reads isChecked and title from these same
     * objects, so it stays empty if loading failed.
     */
    private var tags: List<TagsResultModel> = listOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // With no extras this is null, and the merchant label then shows nothing.
        val merchant = intent.extras?.getString("merchant", "")
        binding.tvMerchant.text = merchant

        binding.btnCancelMobile.setOnClickListener { finish() }
        binding.btnCancelTag.setOnClickListener { finish() }
        binding.btnSubmitBack.setOnClickListener { finish() }

        binding.btnSubmitMobile.setOnClickListener {
            val mobile = binding.etMobile.text.toString()
            if (mobile.isEmpty()) {
                showSnackbar("لطفا شماره موبایل را وارد کنید")
                return@setOnClickListener
            } else if (!mobile.startsWith("09") || mobile.length != 11) {
                showSnackbar("شماره وارد شده معتبر نیست")
                return@setOnClickListener
            } else {
                binding.etMobile.hideKeyboard()
                binding.llMobile.visibility = View.GONE
                binding.llTags.visibility = View.VISIBLE

                // When the service returned no tags, the tag step is skipped and submit sends an
                // empty id list.
                if (tags.isEmpty())
                    submit()
            }
        }

        binding.btnSubmitTag.setOnClickListener { submit() }

        val rv = binding.rvTags
        rv.layoutManager = LinearLayoutManager(this)

        // The mobile panel is revealed only after a tag response with status 200, so no number can
        // be entered before the tags exist.
        binding.llLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            val tagsResult = repository.getTags()

            withContext(Dispatchers.Main) {
                binding.llLoading.visibility = View.GONE
            }

            when (tagsResult) {
                is ApiResponse.Success -> {
                    if (tagsResult.data.statusCode == 200) {
                        tags = tagsResult.data.payload.results
                        Log.d("tester", tags.toString())

                        // The adapter is attached only on success, so on failure the list stays
                        // without one.
                        val tagsAdapter = TagsAdapter(tags)
                        rv.adapter = tagsAdapter

                        withContext(Dispatchers.Main) {
                            binding.llMobile.visibility = View.VISIBLE
                            binding.etMobile.showKeyboard()
                        }
                    } else {
                        showSnackbar(tagsResult.data.message)
                        // The 2500 ms pause keeps the short snackbar on screen before the activity
                        // closes; the Error branch below does the same.
                        delay(2500)
                        finish()
                    }
                }

                is ApiResponse.Error -> {
                    showSnackbar(tagsResult.message)
                    delay(2500)
                    finish()
                }
            }
        }

    }

    /**
     * The number and selected ids are read before the panels are hidden, so they reflect what the
     * user saw at the moment of tapping.
     */
    private fun submit(){
        val mobile = binding.etMobile.text.toString()
        val selectedTags = tags.filter { it.isChecked }.map { it.id }
        binding.etMobile.hideKeyboard()

        binding.llMobile.visibility = View.GONE
        binding.llTags.visibility = View.GONE
        binding.llLoading.visibility = View.VISIBLE

        lifecycleScope.launch {
            val result = repository.addMobile(mobile,selectedTags)

            // The result panel, with the formatted number and the tag chips, is filled before the
            // response is examined, so it shows the same way for success and failure.
            withContext(Dispatchers.Main) {
                binding.llLoading.visibility = View.GONE
                binding.llResult.visibility = View.VISIBLE
                binding.tvMobile.text = mobileFormat(mobile)
                val font =
                    ResourcesCompat.getFont(this@MobileActivity, R.font.vazir)
                // Adds one rounded chip per checked tag, in list order, to the flexbox.
                tags.filter { it.isChecked }.map { it.title }.forEach {

                    val textView = TextView(this@MobileActivity)
                    textView.text = it
                    textView.typeface = font
                    textView.textSize = 14f
                    // setPadding and setMargins take raw pixels, so these sizes are not scaled by
                    // screen density.
                    textView.setPadding(32, 0, 32, 0)
                    textView.setBackgroundResource(R.drawable.back_round)

                    val layoutParams = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(8,8,8,8)
                    textView.layoutParams = layoutParams

                    binding.flTags.addView(textView)
                }
            }

            when(result){
                is ApiResponse.Success -> {

                    withContext(Dispatchers.Main) {

                        // Only status 200 counts as success; any other code is shown as a failure,
                        // along with the server's message.
                        if(result.data.statusCode == 200){
                            binding.ivResult.setImageResource(R.drawable.ic_success)
                            binding.tvResult.text = "عملیات موفق"
                            binding.tvResult.setTextColor(Color.parseColor("#02893A"))
                            binding.tvResultMsg.text = result.data.message
                        }
                        else{
                            binding.ivResult.setImageResource(R.drawable.ic_error)
                            binding.tvResult.text = "عملیات ناموفق"
                            binding.tvResult.setTextColor(Color.parseColor("#f8283c"))
                            binding.tvResultMsg.text = result.data.message
                        }

                    }
                }
                is ApiResponse.Error -> {
                    withContext(Dispatchers.Main) {
                        binding.ivResult.setImageResource(R.drawable.ic_error)
                        binding.tvResult.text = "عملیات ناموفق"
                        binding.tvResult.setTextColor(Color.parseColor("#f8283c"))
                        binding.tvResultMsg.text = result.message
                    }
                }
            }
        }
    }
    private fun showSnackbar(message: String) {
        val snackBar = Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        )

        snackBar.show()
    }
    /**
     * Focus is requested first because the input method shows the keyboard only for the focused
     * view.
     */
    fun View.showKeyboard() {
        this.requestFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard of whatever window holds this view, using its window token.
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    // Groups the number for display, e.g. "09123456789" -> "0912 345 6789"
    fun mobileFormat(text: String): String {
        // Shorter text is returned unchanged so the second insert cannot go past the end. The
        // second index counts the first inserted space, so a 7-character "0912345" becomes "0912
        // 345 ", with a trailing space.
        if (text.length < 7) return text
        val buffer = StringBuilder(text)
        buffer.insert(4, ' ')
        buffer.insert(8, ' ')
        return buffer.toString()
    }
}
