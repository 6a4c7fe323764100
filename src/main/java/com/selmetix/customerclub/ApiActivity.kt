/*
 * Handles one request from another app, which arrives as a create or update intent action, and
 * reports back through setResult and finish with an integer "result" code. onCreate reads the
 * stored username and starts a background pass that resends locally queued transaction updates. It
 * then acts on the intent action: create sends the amount, masked card number and hash to the
 * repository, and update either sends at once or first collects a mobile number and tags through
 * the on-screen form. update writes each update to the local table before calling the server and
 * deletes it only on success or a 404, so an unsent update stays queued for the retry pass of a
 * later launch. Network and database work run on IO coroutines, and UI changes switch to the main
 * dispatcher.
 */
package com.selmetix.customerclub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.snackbar.Snackbar
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.local.Transaction
import com.selmetix.customerclub.data.local.TransactionDao
import com.selmetix.customerclub.data.model.TagsResultModel
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.socket.DataPacket
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.databinding.ActivityApiBinding
import com.selmetix.customerclub.helper.ConvertHelper
import com.selmetix.customerclub.helper.JalaliCalc
import com.selmetix.customerclub.helper.LazyLog
import com.selmetix.customerclub.helper.SocketClient
import com.selmetix.customerclub.utils.Consts
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Screen that the calling app opens; each path through onCreate ends by setting a result and
 * finishing, apart from the mobile-entry flow, which waits for user input first.
 */
@AndroidEntryPoint
class ApiActivity : Hilt_ApiActivity() {
    lateinit var binding: ActivityApiBinding

    /**
     * Used only in the mobile-entry flow; startCountdown is called before any listener that
     * cancels or restarts it is installed.
     */
    lateinit var countDownTimer: CountDownTimer

    @Inject
    lateinit var transactionDao: TransactionDao

    var id: Long = -1

    /**
     * Set from the update intent; update reads it to decide whether to finish immediately or show
     * the result screen.
     */
    var needMobile: Boolean = false

    @Inject
    lateinit var repository: DirectRepository

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private lateinit var socketClient: SocketClient

    /**
     * Builds the request body and packet for the socket path in createWithSocket.
     */
    val dataPacket: DataPacket = DataPacket()
    lateinit var username: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApiBinding.inflate(layoutInflater)
        setContentView(binding.root);
        // runBlocking holds the main thread until the data store read returns, because every later
        // branch depends on username; a missing value becomes an empty string.
        runBlocking {
            username = dataStoreManager.readString("username")?:""
        }
        // With no stored username the caller gets result -3, and the early return skips the back
        // handler, the retry pass and the socket setup.
        if (username == "") {
            val result = Intent()
            result.putExtra("result",-3)
            setResult(Activity.RESULT_OK,result)
            finish()
            return
        }
        // Back presses are ignored while this screen is open
        onBackPressedDispatcher.addCallback(this, onBackPressed = OnBackPressedHandler)

        // Retry pending transactions stored locally
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.VISIBLE
            }
            val transactions: List<Transaction> = transactionDao.getTransactions()
            for (transaction in transactions) {
                val id = transaction.id ?: -1
                val transactionId = transaction.transactionId
                val reference = transaction.reference
                val dateTime = transaction.dateTime
                val mobile = transaction.mobile
                val status = transaction.status

                // dateTime is laid out as four year digits, two month digits, two day digits, then
                // hour, minute and second; a value ending in "123045" yields the time "12:30:45",
                // and the date part is converted to the Persian calendar.
                val year: Int = dateTime.substring(0, 4).toInt()
                val month: Int = dateTime.substring(4, 6).toInt()
                val day: Int = dateTime.substring(6, 8).toInt()
                val hour: String = dateTime.substring(8, 10)
                val minute: String = dateTime.substring(10, 12)
                val second: String = dateTime.substring(12)
                val jalaliCalc = JalaliCalc()
                jalaliCalc.GregorianToPersian(year, month, day)
                val date: String = jalaliCalc.getDate()
                val time: String = "$hour:$minute:$second"
                // A non-numeric reference is sent as 0, and no tag ids are sent for retried rows.
                val response = repository.updateTransaction(
                    transactionId,
                    status,
                    reference.toLongOrNull() ?: 0,
                    "$date $time",
                    mobile,
                )
                when (response) {
                    is ApiResponse.Success -> {
                        transactionDao.deleteById(id)
                    }

                    is ApiResponse.Error -> {
                        // A row is dropped on success or on a 404; any other error leaves it
                        // queued for the next launch.
                        if (response.status == 404) {
                            transactionDao.deleteById(id)
                        }
                    }
                }

            }
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.GONE
            }
        }

        // The listener gets this activity so socket replies can reach it; the client is only used
        // by createWithSocket.
        socketClient = SocketClient(Consts.socketIp, Consts.socketPort, SocketMessageListener(this))

        lifecycleScope.launch(Dispatchers.IO) {
            if (intent.action == "com.selmetix.direct.ACTION_CREATE") {
                Log.d("samad", "create")
                showMsg("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 ..")
                val amount = intent.extras?.getString("amount")
                val pan = intent.extras?.getString("pan")
                val hash = intent.extras?.getString("hash")
                // All three extras are required; if any is missing the caller gets result -1
                // without a network call.
                if (amount != null && pan != null && hash != null) {
                    LazyLog.d("create", "amount: $amount")
                    create(amount, pan, hash)
                } else {
                    val intent = Intent()
                    intent.putExtra("result", -1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else if (intent.action == "com.selmetix.direct.ACTION_UPDATE") {
                showMsg("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 ..")
                val id = intent.extras?.getString("id")
                val reference = intent.extras?.getString("reference")
                val dateTime = intent.extras?.getString("dateTime")
                // Missing extras compare as not equal to true, so needMobile defaults to false.
                needMobile = intent.extras?.getBoolean("needMobile") == true
                val successful = intent.extras?.getBoolean("successful") ?: false
                // Status codes: success gives 0, a failed transaction whose reference is "-1"
                // gives 101, and any other failure gives 99; for example, successful=false with
                // reference "5" gives 99.
                val status = if (successful) 0 else if (reference == "-1" && !successful) 101 else 99
                if (id == null || reference == null || dateTime == null) {
                    val intent = Intent()
                    intent.putExtra("result", -1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return@launch
                }
                // These Ref boxes are captured by the click listener and passed to loadTags and
                // updateWithTags, so all of them share one mutable value.
                val mobile = Ref.ObjectRef<String>().apply { element = "" }
                // Without a mobile number the update is sent straight away and update finishes the
                // activity itself.
                if (!needMobile) {
                    update(id, reference, dateTime, mobile.element, status)
                    return@launch
                }
                // 1: waiting for the mobile number, otherwise tags are being chosen
                val step = Ref.IntRef().apply { element = 1 }
                val tags = Ref.ObjectRef<List<TagsResultModel>>().apply { element = emptyList() }
                // Starts the countdown for the mobile form; the cancel button and the submit taps
                // below cancel or restart countDownTimer.
                startCountdown(id, reference, dateTime, status)
                withContext(Dispatchers.Main) {
                    binding.btnCancel.setOnClickListener {
                        lifecycleScope.launch { cancelAndUpdate(id, reference, dateTime, status) }
                    }
                    binding.etMobile.addTextChangedListener(MobileTextWatcher(this@ApiActivity))
                    binding.btnSubmit.setOnClickListener { view ->
                        LazyLog.d("samad", "samad submit")
                        // In step 1 every tap resets the countdown; a number is accepted only if
                        // it has exactly 11 characters and starts with "09", and anything else
                        // shows a toast and keeps the form open.
                        if (step.element == 1) {
                            mobile.element = binding.etMobile.text.toString()
                            countDownTimer.cancel()
                            countDownTimer.start()
                            if (mobile.element.isEmpty()) {
                                Toast.makeText(
                                    this@ApiActivity,
                                    "\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else if (mobile.element.length == 11 && mobile.element.startsWith("09")) {
                                countDownTimer.cancel()
                                countDownTimer.start()
                                hideKeyboard(binding.etMobile)
                                showProgress()
                                // loadTags receives the shared step, mobile and tags boxes so the
                                // next tap can take the tag branch.
                                lifecycleScope.launch {
                                    loadTags(view, id, reference, dateTime, mobile, status, tags, step)
                                    hideProgress()
                                }
                            } else {
                                Toast.makeText(
                                    this@ApiActivity,
                                    "\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            // Tag-submission branch: the timer is stopped and the button disabled,
                            // so a second tap cannot send the update twice.
                            countDownTimer.cancel()
                            showProgress()
                            view.isEnabled = false
                            lifecycleScope.launch {
                                updateWithTags(id, reference, dateTime, mobile, status, tags)
                            }
                        }
                    }
                }
            } else {
                // Any other action returns result 1 without contacting the server.
                val intent = Intent()
                intent.putExtra("result", 1)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    /**
     * Socket variant of create: the amount goes through zeroPadLeft with width 12, the request is
     * wrapped in a COMMAND_CREATE packet as a hex string, and that string is converted to bytes
     * before sending.
     */
    private suspend fun createWithSocket(username: String, amount: String, pan: String, hash: String) {
        val correctAmount = ConvertHelper.zeroPadLeft(amount, 12)
        val request = dataPacket.makeCreateRequest(
            username,
            correctAmount,
            pan,
            hash
        )
        val hexData = dataPacket.createPacket(
            DataPacket.COMMAND_CREATE,
            request
        )
        socketClient.sendData(ConvertHelper.hexStringToByteArray(hexData))
    }

    /**
     * Sends the create request and returns the server's transaction id, final price and needMobile
     * flag with result 0, or result -10 with the error status and message.
     */
    private suspend fun create(amount: String, pan: String, hash: String) {
        // Each F in the card number becomes an asterisk, so "1234FFFF5678" is sent as
        // "1234****5678".
        val maskedPan = pan.replace("F", "*")
        // The checksum saved by refreshTags is sent along with the request; before the first save
        // it is empty.
        val checksum = dataStoreManager.readString("checksum") ?: ""
        val response = repository.createTransaction(
            amount.toLongOrNull() ?: 0,
            hash,
            maskedPan,
            checksum
        )
        when (response) {
            is ApiResponse.Success -> {
                val payload = response.data.payload
                val transactionId = payload.id
                val finalPrice = payload.finalPrice
                val mobileNeeded = payload.needMobile
                // When the server reports changed tags, they are reloaded and stored before the
                // result is returned, so the stored tags and checksum are current for later
                // requests.
                if (payload.changeTags) {
                    refreshTags()
                }
                val intent = Intent()
                intent.putExtra("result", 0)
                intent.putExtra("status", 200)
                intent.putExtra("msg", "")
                intent.putExtra("id", transactionId.toString())
                intent.putExtra("amount", finalPrice.toString())
                intent.putExtra("needMobile", mobileNeeded)
                setResult(Activity.RESULT_OK, intent)
                LazyLog.d("Samad", "finishing")
                finish()
            }

            is ApiResponse.Error -> {
                val intent = Intent()
                intent.putExtra("result", -10)
                intent.putExtra("status", response.status)
                intent.putExtra("msg", response.message)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Queues the update locally, sends it with the ids of checked tags only, and then finishes
     * with the result or, when a mobile number was collected, shows the outcome on screen.
     */
    suspend fun update(
        id: String,
        reference: String,
        dateTime: String,
        mobile: String,
        status: Int,
        tags: List<TagsResultModel> = emptyList()
    ) {
        Log.d(
            "Direct UPDATE ",
            "id:$id, reference:$reference, dateTime:$dateTime, mobile:$mobile, status:$status"
        )
        val tagIds = tags.filter { it.isChecked }.map { it.id }
        val year: Int = dateTime.substring(0, 4).toInt()
        val month: Int = dateTime.substring(4, 6).toInt()
        val day: Int = dateTime.substring(6, 8).toInt()
        val hour: String = dateTime.substring(8, 10)
        val minute: String = dateTime.substring(10, 12)
        val second: String = dateTime.substring(12)
        val jalaliCalc = JalaliCalc()
        jalaliCalc.GregorianToPersian(year, month, day)
        val date: String = jalaliCalc.getDate()
        val time: String = "$hour:$minute:$second"
        val transaction = Transaction(null, id, reference, dateTime, mobile, status)
        // The row is inserted before the network call so a crash or failure leaves it for the
        // retry pass in onCreate; the returned row id is what gets deleted afterwards.
        val rowId: Long = transactionDao.insertTransaction(transaction)
        Log.d("Direct UPDATE ", transaction.toString())

        val response = repository.updateTransaction(
            id,
            status,
            reference.toLongOrNull() ?: 0,
            "$date $time",
            mobile,
            tagIds
        )
        when (response) {
            is ApiResponse.Success -> {
                transactionDao.deleteById(rowId)
                val intent = Intent()
                intent.putExtra("result", 0)
                intent.putExtra(
                    "referCode",
                    response.data.payload.referCode.toString()
                )
                intent.putExtra("status", 200)
                intent.putExtra("msg", "")
                // On the direct path the activity finishes here; the mobile-form path instead
                // hands the prepared intent to the result screen on the main thread.
                if (!needMobile) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
                withContext(Dispatchers.Main) {
                    showUpdateSuccess(mobile, tags, intent)
                }
            }

            is ApiResponse.Error -> {
                // As in the retry pass, only a 404 removes the queued row on error; other errors
                // keep it for a later attempt.
                if (response.status == 404) {
                    transactionDao.deleteById(rowId)
                }
                val intent = Intent()
                intent.putExtra("result", -10)
                intent.putExtra("status", response.status)
                intent.putExtra("msg", response.message)
                if (!needMobile) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
                withContext(Dispatchers.Main) {
                    showUpdateFailure(mobile, tags, intent)
                }
            }
        }
    }

    /**
     * Stores the checksum and tag list only when the call succeeds with statusCode 200; any other
     * response is ignored and the old stored values remain.
     */
    private suspend fun refreshTags() {
        LazyLog.d("samad", "getting tags")
        val response = repository.getTags()
        LazyLog.d("samad tags", response.toString())
        if (response is ApiResponse.Success) {
            val data = response.data
            if (data.statusCode == 200) {
                dataStoreManager.saveString("checksum", data.payload.checksum)
                dataStoreManager.saveModel("tags", data.payload.results)
                LazyLog.d("samad tags", "tags saved")
            }
        }
        LazyLog.d("samad tags", "returning")
    }

    /**
     * Switches the layout from the mobile form to the result section, adds one rounded chip per
     * selected tag title to the flexbox, and sets the icon, heading and colour according to
     * successful.
     */
    fun showSubscriptionResult(
        successful: Boolean,
        message: String,
        mobile: String,
        selectedTags: List<TagsResultModel>
    ) {
        binding.llMobile.visibility = View.GONE
        binding.llLoading.visibility = View.GONE
        binding.llResult.visibility = View.VISIBLE
        binding.llLoading.visibility = View.GONE
        // The number is shown in grouped form via mobileFormat.
        binding.tvMobile.text = mobileFormat(mobile)
        val font: Typeface? = ResourcesCompat.getFont(this, R.font.vazir)
        for (title in selectedTags.map { it.title }) {
            val tagView = TextView(this)
            tagView.text = title
            tagView.typeface = font
            tagView.textSize = 14f
            tagView.setPadding(32, 0, 32, 0)
            tagView.setBackgroundResource(R.drawable.back_round)
            val params = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 8, 8, 8)
            tagView.layoutParams = params
            binding.flTags.addView(tagView)
        }
        if (successful) {
            binding.ivResult.setImageResource(R.drawable.ic_success)
            binding.tvResult.text = "\u0639\u0645\u0644\u06cc\u0627\u062a \u0645\u0648\u0641\u0642"
            binding.tvResult.setTextColor(Color.parseColor("#02893A"))
            binding.tvResultMsg.text = message
        } else {
            binding.ivResult.setImageResource(R.drawable.ic_error)
            binding.tvResult.text = "\u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u0627\u0645\u0648\u0641\u0642"
            binding.tvResult.setTextColor(Color.parseColor("#f8283c"))
            binding.tvResultMsg.text = message
        }
    }

    /**
     * Inserts a space after the fourth character and another after the seventh original character,
     * so "0912xxxyyyy" becomes "0912 xxx yyyy"; strings shorter than 7 characters are returned
     * unchanged.
     */
    fun mobileFormat(text: String): String {
        if (text.length < 7) {
            return text
        }
        val builder = StringBuilder(text)
        builder.insert(4, ' ')
        // Index 8 counts the space already inserted at 4, so the second space follows the seventh
        // original character.
        builder.insert(8, ' ')
        return builder.toString()
    }

    private fun showSnackbar(msg: String) {
        Snackbar.make(
            findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    /**
     * Switches to the main dispatcher because it is called from the IO coroutine in onCreate.
     */
    private suspend fun showMsg(msg: String) {
        withContext(Dispatchers.Main) {
            binding.tv.text = msg
        }
    }

    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * The view's window token identifies which window's soft keyboard is closed.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
