/*
 * Shows the reported-concerns layout with no further logic, and extends AppCompatActivity directly
 * rather than IdleLogoutActivity.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.os.Bundle
import com.dorvoria.mobilewallet.R
import androidx.appcompat.app.AppCompatActivity

class ReportedConcernsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_reported_concerns)
    }
}
