package com.garvidor.barexamlibrary.ui.view.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.utils.application.AppQuiz
import com.garvidor.barexamlibrary.utils.base.BaseActivity

class QuizActivity : BaseActivity() {

    private fun initBundle(quizId: Int): Bundle {
        val bundle = Bundle()
        // This key must match the argument name the start destination reads.
        bundle.putInt("quizId", quizId)
        return bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Koin runs again when the quiz opens after an earlier one stopped it.
        (application as AppQuiz).init(application)

        setContentView(R.layout.activity_quiz)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val navController = navHostFragment.navController
        val graph = inflater.inflate(R.navigation.nav_graph_main)
        // quiz id handed to the graph's start destination as an argument
        val quizId = intent.getIntExtra("quizId",0)


        // A missing extra reaches the start destination as quizId 0.
        navController.setGraph(graph, initBundle(quizId = quizId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the global Koin context through the application, so its next init() starts it again.
        (application as AppQuiz).initStopKoin()
    }

    override fun onResume() {
        super.onResume()

    }
}
