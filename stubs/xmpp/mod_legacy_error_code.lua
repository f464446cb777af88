-- Part of the XMPP stand-in (see prosody.cfg.lua): answers a taken user name as older XMPP
-- servers do, <error code="409"><conflict/></error> with no text; the app's in-band
-- registration reads that error as "conflict(409)", i.e. "this account exists, log in".
local filters = require "util.filters";
local xmlns_stanzas = "urn:ietf:params:xml:ns:xmpp-stanzas";

local function add_code(stanza)
	if stanza.name == "iq" and stanza.attr.type == "error" then
		local error = stanza:get_child("error");
		if error and error:get_child("conflict", xmlns_stanzas) then
			error.attr.code = "409";
			error:maptags(function (tag)
				if tag.name ~= "text" then
					return tag;
				end
			end);
		end
	end
	return stanza;
end

filters.add_filter_hook(function (session)
	filters.add_filter(session, "stanzas/out", add_code);
end);
