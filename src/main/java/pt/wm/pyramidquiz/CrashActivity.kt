/*
 * Shows a screen built from the crash layout: onCreate inflates it through view binding and sets
 * the binding's root as the content view.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pt.wm.pyramidquiz.databinding.ActivityCrashBinding

class CrashActivity : AppCompatActivity()
{
    private lateinit var binding: ActivityCrashBinding


    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCrashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.test
    }
}
