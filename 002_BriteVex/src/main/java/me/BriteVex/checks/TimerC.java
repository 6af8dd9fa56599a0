/*
 * Times the gap between consecutive PacketPlayerEvents for each player and collects the gaps in
 * batches of twenty. It counts a run of batches in a row whose average gap is under 48 ms and
 * which contain no gap below 1 ms. When the run passes four batches, it flags the player and
 * restarts the run. Three UUID-keyed maps hold the per-player state: the last event time, the open
 * batch and the run length.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.BriteVex.Main;
import me.BriteVex.events.PacketPlayerEvent;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.UtilMath;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TimerC implements Listener
{
	private static final String FLAG_MESSAGE = decode("", "");
	
	private Map<UUID, Long> lastTimer = new HashMap<>();
	private Map<UUID, List<Long>> delays;
	private Map<UUID, Integer> timerTicks;
	@SuppressWarnings("all")
	public TimerC(Main plugin)
	{
		this.delays = new HashMap<>();
		this.timerTicks = new HashMap<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	// Base64-decodes the text and XORs it with the repeating key
	private static String decode(String text, String key)
	{
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for(char c : text.toCharArray())
		{
			out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(out);
	}
	
	@EventHandler
	public void PacketPlayer(PacketPlayerEvent e)
	{
		Player player = e.getPlayer();
		
		int ticks = 0;
		if(timerTicks.containsKey(player.getUniqueId()))
			ticks = timerTicks.get(player.getUniqueId());
		
		if(lastTimer.containsKey(player.getUniqueId()))
		{
			// Milliseconds since this player's previous event; a player's first event only records
			// its time.
			long delay = System.currentTimeMillis() - lastTimer.get(player.getUniqueId());
			List<Long> dList = new ArrayList<>();
			if(delays.containsKey(player.getUniqueId()))
			{
				dList = delays.get(player.getUniqueId());
			}
			dList.add(delay);
			// Example: twenty gaps averaging 45 ms with none at 0 add one to the run, so the fifth
			// such batch in a row makes ticks 5 and flags; a batch averaging 48 ms or more, or
			// holding a 0 ms gap, resets the run.
			if(dList.size() == 20)
			{
			    boolean isGood = true;
			    for(long d : dList)
			    {
			        if(d < 1)
			        {
			        	isGood = false;
			        	break;
			        }
			    }
				
				long avg = UtilMath.averageLong(dList);
				if(avg < 48 && isGood)
				{
					ticks++;
				}else
					ticks = 0;
					
				// Dropping the full list means the next event starts a fresh batch in a new
				// ArrayList.
				delays.remove(player.getUniqueId());
			}else
			{
				// Only a newly created list needs storing here; an existing list was already
				// changed in place.
				delays.put(player.getUniqueId(), dList);
			}
		}
		
		if(ticks > 4)
		{
			ticks = 0;
			MovementUtils.flag(player, FLAG_MESSAGE);
		}
		
		
		// Time and run length are written after the checks, so the next event is measured against
		// this one.
		lastTimer.put(player.getUniqueId(), System.currentTimeMillis());
		timerTicks.put(player.getUniqueId(), ticks);
	}
}
