/*
 * Registration screen launched by an intent whose action carries a username. It shows that
 * username as a QR code, takes a password, and reports the outcome to the caller through a result
 * Intent with an integer "result" extra (0 success, -1 failure, -10 socket error command), always
 * under RESULT_OK. register first resolves a server address for the username and stores it as
 * "baseUrl", then requests tokens and stores username, token and refresh in DataStoreManager
 * before finishing. A SocketClient is also built whose listener ends the screen the same way when
 * a register or error packet arrives; registerWithSocket sends on it. Network work runs in
 * lifecycleScope IO coroutines, switching to Main for view changes.
 */
package com.selmetix.customerclub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.socket.DataPacket
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.databinding.ActivityRegisterBinding
import com.selmetix.customerclub.helper.ConvertHelper
import com.selmetix.customerclub.helper.LazyLog
import com.selmetix.customerclub.helper.SocketClient
import com.selmetix.customerclub.utils.Consts

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {
    lateinit var activity: Activity

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var repository: DirectRepository

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var socketClient: SocketClient
    /**
     * Filled from the launching intent's extras on an IO coroutine; it stays null when the action
     * doesn't match, and the register calls then pass an empty string instead.
     */
    var username: String? = null
    /**
     * Shared by the socket listener, which parses replies with it, and registerWithSocket, which
     * builds requests with it.
     */
    var dataPacket = DataPacket()
    var password: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this


        // The listener splits each SUCCESS packet into command and body; only COMMAND_REGISTER and
        // COMMAND_ERROR end the screen, and any other command is ignored.
        socketClient = SocketClient(Consts.socketIp, Consts.socketPort, object : SocketClient.SocketListener {
            override suspend fun onMessage(type: SocketClient.Companion.SocketResponseType, data: String) {
                when (type) {
                    SocketClient.Companion.SocketResponseType.SUCCESS -> {
                        LazyLog.d("socket response", data)
                        val (cmd, body) = dataPacket.parsePacket(data)
                        if (cmd == DataPacket.COMMAND_REGISTER) {
                            // A register reply that fails to parse ends with -1; a good one stores
                            // the username and ends with 0.
                            if (!dataPacket.parseRegisterResponse(body)) {
                                val result: Intent = Intent()
                                result.putExtra("result", -1)
                                setResult(RESULT_OK, result)
                                finish()
                                return
                            }


                            dataStoreManager.saveString("username", username ?: "")

                            val result = Intent()
                            result.putExtra("result", 0)
                            setResult(RESULT_OK, result)
                            finish()
                            return
                        } else if (cmd == DataPacket.COMMAND_ERROR) {
                            val result: Intent = Intent()
                            result.putExtra("result", -10)
                            setResult(RESULT_OK, result)
                            finish()
                            return
                        }
                    }

                    SocketClient.Companion.SocketResponseType.ERROR -> {
                        // onMessage is suspend and no thread is assumed, so view changes move to
                        // Main. This is the one path that hides progress and re-enables the
                        // button, letting the user retry without leaving the screen.
                        withContext(Dispatchers.Main) {
                            showSnackbar("خطا در ثبت دستگاه")
                            binding.progress.visibility = View.GONE
                            binding.btnRegister.isEnabled = true
                        }
                    }

                    else -> {}
                }
            }

        })
        // The intent check and QR generation run on IO; only setting the bitmap goes back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            if (intent?.action == "com.selmetix.direct.ACTION_REGISTER") {
                Log.d("samad", "create")
                val extras = intent?.extras
                username = extras?.getString("username")
                // A matching intent without a "username" extra ends the screen with -1 before any
                // QR is drawn.
                if (username == null) {
                    val result: Intent = Intent()
                    result.putExtra("result", -1)
                    setResult(RESULT_OK, result)
                    finish()
                    return@launch
                }
                val qrBitmap = ConvertHelper.generateQRCode(username ?: "")
                withContext(Dispatchers.Main) {
                    binding.qr.setImageBitmap(qrBitmap)
                }
            }
        }

        // The keyboard Go action registers only while the button is still enabled, so a request
        // already in flight is not started twice. Returning true consumes the action.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {

                if (binding.btnRegister.isEnabled) {
                    binding.btnRegister.isEnabled = false
                    lifecycleScope.launch(Dispatchers.IO) {
                        password = binding.etPassword.text.toString()
                        register(username ?: "", password)
                    }

                }
                true
            } else {
                false
            }
        }

        // The button disables itself on click. Only the socket ERROR path turns it back on;
        // register always finishes the activity.
        binding.btnRegister.setOnClickListener {
            it.isEnabled = false
            lifecycleScope.launch(Dispatchers.IO) {
                password = binding.etPassword.text.toString()
                // Drop any previously stored token before registering again
                dataStoreManager.saveString("token", "")
                register(username ?: "", password)

            }
        }
        // Back reports -1 explicitly instead of leaving the result unset.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val result: Intent = Intent()
                result.putExtra("result", -1)
                setResult(RESULT_OK, result)
                finish()
            }
        })
    }

    /**
     * The uuid here is the username. A response without a node shows a snackbar and returns null;
     * otherwise the node is persisted under "baseUrl" before it is returned.
     */
    private suspend fun getServerAddress(uuid: String): String? {
        val response = repository.getServerAddress(uuid)
        val ip = response?.node
        if (ip == null) {
            LazyLog.d("Samad", "no data")

            withContext(Dispatchers.Main) {
                showSnackbar("خطا: دستگاه ثبت نشده است")
            }
            return null
        }
        dataStoreManager.saveString("baseUrl", ip)
        return ip
    }

    /**
     * Builds a register request from the credentials, wraps it in a COMMAND_REGISTER packet,
     * converts the packet string with hexStringToByteArray and sends the bytes. The reply comes
     * back through the listener set up in onCreate, not as a return value.
     */
    private suspend fun registerWithSocket(username: String, password: String) {
        this.username = username
        this.password = password
        withContext(Dispatchers.Main) {
            binding.progress.visibility = View.VISIBLE
        }

        val payload = dataPacket.makeRegisterRequest(username, password)
        val data = dataPacket.createPacket(DataPacket.COMMAND_REGISTER, payload)
        // The packet carries the password, so only its size is logged
        LazyLog.d("register req", "${data.length} chars")
        val rawData = ConvertHelper.hexStringToByteArray(data)
        socketClient.sendData(rawData)

    }

    /**
     * Runs in two steps: address lookup, then token request. Each outcome finishes the activity,
     * so the caller never sees the screen again after this returns.
     */
    suspend fun register(username: String, password: String) {
        this.username = username
        this.password = password
        withContext(Dispatchers.Main) {
            binding.progress.visibility = View.VISIBLE
        }
        val ip = getServerAddress(username)
        // getServerAddress has already shown its snackbar; this adds a toast and reports -1.
        if (ip == null) {
            withContext(Dispatchers.Main) {
                Toast.makeText(this@RegisterActivity, "خطا در اتصال به تارگت", Toast.LENGTH_SHORT).show()
            }
            val result: Intent = Intent()
            result.putExtra("result", -1)
            setResult(RESULT_OK, result)
            finish()
            return
        }


        // getToken yields either ApiResponse.Success or ApiResponse.Error, and both branches end
        // the screen.
        val response = repository.getToken(username, password)
        when (response) {
            is ApiResponse.Success -> {
                val token = response.data.payload?.access
                val refresh = response.data.payload?.refresh
                dataStoreManager.saveString("username", username)
                // A missing access or refresh token is stored as an empty string rather than
                // skipped, so any older stored value is overwritten.
                dataStoreManager.saveString("token", token ?: "")
                dataStoreManager.saveString("refresh", refresh ?: "")
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@RegisterActivity, "ثبت موفق", Toast.LENGTH_SHORT).show()

                }
                val result: Intent = Intent()
                result.putExtra("result", 0)
                setResult(RESULT_OK, result)
                finish()
                return
            }

            is ApiResponse.Error -> {
                val result: Intent = Intent()
                result.putExtra("result", -1)
                // On failure the caller also receives the error's status and message as "status"
                // and "msg" extras next to the -1.
                result.putExtra("status", response.status)
                result.putExtra("msg", response.message)

                // register runs on an IO coroutine, so the toast is posted to the UI thread.
                runOnUiThread {
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                }
                setResult(RESULT_OK, result)
                finish()
                return
            }
        }

    }

    /**
     * Anchored to android.R.id.content and must run on the main thread; both callers wrap it in
     * withContext(Dispatchers.Main).
     */
    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

}
