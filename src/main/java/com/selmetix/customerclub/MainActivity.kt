package com.selmetix.customerclub

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.local.TransactionDao
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.socket.DataPacket
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.databinding.ActivityMainBinding
import com.selmetix.customerclub.helper.JalaliCalc
import com.selmetix.customerclub.helper.SocketClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var binding: ActivityMainBinding
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private var socketClient: SocketClient?=null
    private var dataPacket: DataPacket= DataPacket()

    var username:String=""
    var id:String=""
    @Inject
    lateinit var transactionDao: TransactionDao

    @Inject
    lateinit var repository: DirectRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView( binding.getRoot())
        // The stored username is read synchronously so the label below can be set before the
        // screen is shown. This blocks the main thread until the read returns.
        runBlocking {
            username=dataStoreManager.readString("username")?:""
        }
        if(username==""){
            binding.tvUsername.setText("دستگاه ثبت نشده است ")
        }else{
            binding.tvUsername.setText("نام کاربری: "+username)


        }

        binding.tvVersion.setText("نسخه: 3.6.0")
        lifecycleScope.launch(Dispatchers.IO) {
            // The loop runs on IO, so view changes must switch back to Main.
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.VISIBLE
            }
// Rows are removed only when the server accepts them or answers 404, so any other result leaves
// them to be sent again on a later launch.
var transactions=transactionDao.getTransactions()
            for(item in transactions){
                var localid=item.id?:-1
                var transactionId=item.transactionId
                var ReferenceId=item.reference
                var date=item.dateTime
                var mobile=item.mobile
                var responseCode=item.status
                // dateTime must hold at least 12 characters as year(4) month(2) day(2) hour(2)
                // minute(2), with any seconds after; a shorter or non-numeric value throws and
                // stops the loop.
                var year:Int=date.substring(0,4).toInt()
                var month:Int=date.substring(4,6).toInt()
                var day:Int=date.substring(6,8).toInt()
                var hour:String=date.substring(8,10)
                var min:String=date.substring(10,12)
                var seconds:String=date.substring(12)
                var jobj=JalaliCalc()
                jobj.GregorianToPersian(year, month, day)
                var xdate=jobj.date
                var xtime="${hour}:${min}:${seconds}"

                // Check response
                val response = repository.updateTransaction(
                    id = transactionId,
                    state = responseCode,
                    referCode = ReferenceId.toLongOrNull()?:0,
                    createShaparakTime = "$xdate $xtime",
                    mobile = mobile
                )

                when (response) {
                    is ApiResponse.Success -> {
                        transactionDao.deleteById(localid)

                    }
                    else -> {
                        if (response is ApiResponse.Error) {
                            if(response.status==404){
                                transactionDao.deleteById(localid)
                            }
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.GONE
            }

        }

    }
}
