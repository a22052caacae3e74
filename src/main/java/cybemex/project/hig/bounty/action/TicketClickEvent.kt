/*
 * Posted on the default EventBus when a ticket row's period is tapped (BountyUnusedAdapter).
 */
package cybemex.project.hig.bounty.action

import cybemex.project.hig.bounty.manager.bean.TicketBean

class TicketClickEvent(val item: TicketBean.TicketBeanItem?)
