/*
 * Lists the policy rules. onViewCreated sets a vertical list layout, then observes
 * MyAccountViewModel.getPolicy. On success it installs a new RuleListAdapter over the returned
 * list, treating null data as empty; on error it shows a snackbar. The adapter numbers rows from 1
 * and puts each policy's title and description on separate lines.
 */
package com.jalroza.appstudiobuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.RulesAndRegulationItemViewBinding
import com.jalroza.appstudiobuyer.model.response.Policy
import com.jalroza.appstudiobuyer.model.viewmodels.MyAccountViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.showSnackBar
import kotlinx.android.synthetic.main.fragment_rule.*

/**
 * The terms and privacy policy that ChangePasswordFragment's link opens: one numbered row per rule.
 */
class RuleFragment : Fragment() {

    private val viewModel: MyAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any adapter arrives, because a RecyclerView without a layout manager lays out
        // nothing.
        rvRule.layoutManager = LinearLayoutManager(requireContext())
        viewModel.getPolicy().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> rvRule.adapter = RuleListAdapter(it.data.orEmpty())
                Resource.Status.ERROR -> view.showSnackBar("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
    }

    class RuleListAdapter(private val policyList: List<Policy>) : RecyclerView.Adapter<RuleListAdapter.RuleHolder>() {

        class RuleHolder(val binding: RulesAndRegulationItemViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RuleHolder(RulesAndRegulationItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = policyList.size

        override fun onBindViewHolder(holder: RuleHolder, position: Int) {
            val policy = policyList[position]
            // The number comes from the position, not from the policy; position 0 shows "1.".
            holder.binding.tvRuleNum.text = "${position + 1}."
            // Blank parts are dropped, so a policy with an empty title shows only its description,
            // with no leading blank line.
            holder.binding.tvRuleDesc.text = listOf(policy.title, policy.description).filter { it.isNotBlank() }.joinToString("\n")
        }
    }
}
